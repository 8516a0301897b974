package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shrinks the text so every single word fits on one line within the width.
 */
public class SquareFontFitTextView extends AppCompatTextView
{
    private Paint paint;
    private float maxTextSize;

    public SquareFontFitTextView (Context context)
    {
        super(context);
        initPaint();
    }

    public SquareFontFitTextView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();
        maxTextSize = getTextSize();
        // A separate paint, so measuring does not change the size the view draws with.
        paint.set(getPaint());
    }

    // Attempts to reduce TextView's text size to fit within giving width
    //
    // Developer notes:
    //
    // * Calculates the size per word, so that every single word fits
    //   within the width.
    private void fitTextToWidth (final String string, int desiredWidth)
    {
        // Hidden or invisible views and empty text are skipped.
        if (desiredWidth <= 0 || string == null || string.length() < 1 ||
            getVisibility() != VISIBLE)
        {
            return;
        }

        // Subtract any padding from the given width.
        int availableWidth = desiredWidth - getPaddingLeft() - getPaddingRight();

        // Start from the original text size, not a previously shrunk one.
        paint.set(getPaint());
        paint.setTextSize(maxTextSize);

        final String[] words = getText().toString().split("\\s+");

        // Remove all non-word-characters.
        for (int i = 0; i < words.length; i++)
            words[i] = words[i].replaceAll("[^\\w]", "");

        // Marks "no word was too wide"; this value itself is never applied.
        final float startingSize = 500;
        float optimalSize = startingSize;

        for (int i = 0; i < words.length; i++)
        {
            // If a word fits without cutting that's great!
            // Otherwise scale the text until it does.
            if (paint.measureText(words[i]) <= availableWidth)
                continue;
            else
            {
                // Word doesn't fit, so scale the text.

                // Grab the starting text size and then back off on it until it fits!
                float fitSize = paint.getTextSize();
                fitSize = (fitSize > 2) ? fitSize : 2;

                // The fidelity of this scan will increase cost but give a more precise fit.
                float scaleInterval = (fitSize - 2) / 10;

                while (fitSize > 2)
                {
                    fitSize -= scaleInterval;
                    paint.setTextSize(fitSize);

                    if (paint.measureText(words[i]) <= availableWidth)
                    {
                        // Fits now so stop sizing
                        break;
                    }
                }

                // Keep whichever size is more restrictive — starting assumption
                // is that optimalSize is startingSize unless it has been set lower.
                if (fitSize < optimalSize)
                    optimalSize = fitSize;
            }
        }

        // Apply size if changed
        if (optimalSize != startingSize)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, optimalSize);
        else if (getTextSize() != maxTextSize)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
    {
        // The measured width is then replaced with the full spec width, even when the spec is
        // AT_MOST.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();

        fitTextToWidth(getText().toString(), width);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onTextChanged (final CharSequence text, final int start,
        final int before, final int after)
    {
        // getWidth() is 0 before the first layout, so text set earlier is fitted later in
        // onMeasure.
        fitTextToWidth(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        // Only width changes matter, since fitting is by width alone.
        if (w != oldw)
            fitTextToWidth(getText().toString(), w);
    }
}
