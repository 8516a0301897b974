package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks text in 2px steps until it fits the padded box, stopping at minTextSize; if it still
 * overflows, the text is cut to whole lines and ends in "...".
 */
public class AutoResizeTextView extends TextView
{

    private boolean sizeChanged = false;

    private float maxTextSize = 0;
    private float minTextSize = 20;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    // Text size which is set in the layout designer, used to calculate
    // Maximum possible text size.
    private float defaultTextSize;

    private boolean enabled = true;
    private OnTextResizeListener listener;

    /**
     * Constructor
     */
    public AutoResizeTextView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Read after super so it holds the size from XML, in px.
        defaultTextSize = getTextSize();
    }

    public AutoResizeTextView (Context context)
    {
        this(context, null);
    }

    /**
     * Constructor
     */
    public AutoResizeTextView (Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * When text changes, set the force resize flag to true,
     * and reset the text size to default size.
     */
    @Override
    protected void onTextChanged (final CharSequence text,
                                  final int start,
                                  final int before,
                                  final int after)
    {
        // The resize itself waits for the next onLayout; this only resets the size and raises the
        // flag.
        sizeChanged = true;
        // Starting again from the default lets shorter text grow back after longer text shrank it.
        resetTextSize();
    }

    /**
     * If the text view size changed, set the force resize flag to true
     */
    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        // Only raises the flag; the resize runs in onLayout.
        if (w != oldw || h != oldh)
            sizeChanged = true;
    }

    /**
     * Set the default text size to the giving value.
     *
     * @param size
     *            The text size in scaled pixels.
     */
    @Override
    public void setTextSize (final float size)
    {
        super.setTextSize(size);
        // getTextSize() returns px whatever unit was passed, so defaultTextSize is always px and
        // is reapplied with COMPLEX_UNIT_PX.
        defaultTextSize = getTextSize();
    }

    @Override
    public void setTextSize (final int unit, final float size)
    {
        super.setTextSize(unit, size);
        defaultTextSize = getTextSize();
    }

    /**
     * Set the line spacing.
     *
     * @param add
     *            The value to add to the line spacing.
     * @param multiplier
     *            The value to multiply the line spacing by.
     */
    @Override
    public void setLineSpacing (final float add, final float multiplier)
    {
        super.setLineSpacing(add, multiplier);
        // Kept because resizeText builds its own StaticLayouts with these values.
        lineSpacingMultiplier = multiplier;
        lineSpacingExtra = add;
    }

    /**
     * Reset the text to the default size
     */
    public void resetTextSize()
    {
        // Skipped while no default size is known.
        if (defaultTextSize > 0)
        {
            // Goes to super so the override does not rewrite defaultTextSize. maxTextSize then
            // equals the default, so the default is the starting size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            maxTextSize = defaultTextSize;
        }
    }

    /**
     * Resize the text size with default width and height
     */
    @Override
    protected void onLayout (boolean changed,
                             int left,
                             int top,
                             int right,
                             int bottom)
    {
        if (changed || sizeChanged)
        {
            // Compound padding covers the padding plus any compound drawables.
            final int height = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();
            final int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            resizeText(width, height);
        }
        // Resizing before super.onLayout lets this layout pass use the new size.
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Resize the text size with specified width and height
     */
    public void resizeText (int width, int height)
    {
        final CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text
        if (text == null || text.length() == 0 || height <= 0 || width <= 0)
            return;
        // Do not resize if there is no default text size
        if (defaultTextSize == 0)
            return;

        // Get the text view's paint object
        final TextPaint paint = getPaint();

        // Store the current text size
        final float oldTextSize = paint.getTextSize();

        // If there is a max text size set, use the lesser of that and the default text size
        float targetTextSize = maxTextSize > 0 ? Math.min(defaultTextSize, maxTextSize) : defaultTextSize;

        // Get the required text height
        int textHeight = measureTextHeight(text, paint, width, targetTextSize);

        // Until we either fit within our text view or we had reached our min text size, incrementally try smaller sizes
        while (textHeight > height && targetTextSize > minTextSize)
        {
            // Example with default 31 and min 20: 31, 29, ... 21, then clamped to exactly 20. The
            // clamp is what lets the == test below match.
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            textHeight = measureTextHeight(text, paint, width, targetTextSize);
        }

        // If we had reached our minimum text size and still don't fit, append the ellipsis to the text
        if (enabled && targetTextSize == minTextSize && textHeight > height)
        {
            // Draw using a static layout
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);

            // Check that we have at least one line of rendered text
            if (layout.getLineCount() > 0)
            {
                // Since the line at the specific vertical position would be cut off, we must trim up to the previous line
                final int lastLine = layout.getLineForVertical(height) - 1;

                // If the text would not even fit on a single line, clear it
                if (lastLine < 0)
                    setText("");

                    // Otherwise, trim to the previous line and add an ellipsis
                else
                {
                    final int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    final float ellipseWidth = paint.measureText("...");
                    // Drops characters from the end of the last line until the line plus "..."
                    // fits the width.
                    while (width < lineWidth + ellipseWidth)
                    {
                        --end;
                        lineWidth = paint.measureText(text.subSequence(start, end + 1).toString());
                    }
                    // setText fires onTextChanged, which resets the size and forces a new resize
                    // pass.
                    setText(text.subSequence(0, end) + "...");
                }
            }
        }

        // Apply the target size and reapply the current line spacing
        paint.setTextSize(oldTextSize);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        if (listener != null)
            listener.onTextResized(this, oldTextSize, targetTextSize);

        // Later layouts skip resizing until the text or the size changes again.
        sizeChanged = false;
    }

    /**
     * Measure the text height with the given text paint and other settings.
     */
    private int measureTextHeight (final CharSequence text, final TextPaint paint, final int width, final float textSize)
    {
        // Update the text paint object
        paint.setTextSize(textSize);
        // Draw using a static layout
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return layout.getHeight();
    }

}
