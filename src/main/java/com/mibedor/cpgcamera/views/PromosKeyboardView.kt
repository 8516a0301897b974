/*
 * Provides an on-screen digit pad, inflated from buttons_keyboard, that types into an EditText
 * this view creates but does not add to its own layout. Callers read or display editText to get
 * the digits. One onClick handles every key: digit buttons append their digit and the delete
 * button removes the last character. setMaxLength caps how many digits can build up.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.mibedor.cpgcamera.R

class PromosKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

  /**
   * This init block must stay above the button properties, because Kotlin runs initializers in
   * declaration order and their findViewById calls need the inflated layout.
   */
  init {
    inflate(context, R.layout.buttons_keyboard, this)
  }

  val editText = EditText(context)

  private val key0Button: Button = findViewById(R.id.kv_0)
  private val key1Button: Button = findViewById(R.id.kv_1)
  private val key2Button: Button = findViewById(R.id.kv_2)
  private val key3Button: Button = findViewById(R.id.kv_3)
  private val key4Button: Button = findViewById(R.id.kv_4)
  private val key5Button: Button = findViewById(R.id.kv_5)
  private val key6Button: Button = findViewById(R.id.kv_6)
  private val key7Button: Button = findViewById(R.id.kv_7)
  private val key8Button: Button = findViewById(R.id.kv_8)
  private val key9Button: Button = findViewById(R.id.kv_9)
  private val deleteButton: ImageView = findViewById(R.id.kv_delete)

  init {
    key0Button.setOnClickListener(this)
    key1Button.setOnClickListener(this)
    key2Button.setOnClickListener(this)
    key3Button.setOnClickListener(this)
    key4Button.setOnClickListener(this)
    key5Button.setOnClickListener(this)
    key6Button.setOnClickListener(this)
    key7Button.setOnClickListener(this)
    key8Button.setOnClickListener(this)
    key9Button.setOnClickListener(this)
    deleteButton.setOnClickListener(this)
  }

  /**
   * Replaces any existing filters with a single length cap. The filter also applies to appends on
   * the Editable, so with a limit of 4 a fifth key press leaves the text unchanged.
   */
  fun setMaxLength(maxLength : Int){
    // set max length filter on the editText
    editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.kv_0 -> { editText.text.append("0") }
      R.id.kv_1 -> { editText.text.append("1") }
      R.id.kv_2 -> { editText.text.append("2") }
      R.id.kv_3 -> { editText.text.append("3") }
      R.id.kv_4 -> { editText.text.append("4") }
      R.id.kv_5 -> { editText.text.append("5") }
      R.id.kv_6 -> { editText.text.append("6") }
      R.id.kv_7 -> { editText.text.append("7") }
      R.id.kv_8 -> { editText.text.append("8") }
      R.id.kv_9 -> { editText.text.append("9") }
      R.id.kv_delete -> {
        // On empty text the guard skips the delete, avoiding an invalid range, so the key does
        // nothing.
        val count = editText.getText().length
        if (count > 0) {
          editText.getText().delete(count - 1, count)
        }
      }
    }
  }
}
