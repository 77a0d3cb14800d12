/*
 * Compound view that inflates a counter layout with a number field and minus and plus buttons, and
 * keeps the field's text and the count field in step. Button clicks go through onClick to
 * decrement or increment, which only write new text. onTextChanged then parses that text into
 * count and reports it to counterListener. setCounterNum sets a value without notifying the
 * listener.
 */
package com.soldavio.six.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.soldavio.six.R

class CounterView : ConstraintLayout, TextWatcher, View.OnClickListener {

    /**
     * Mirrors the number field's value and is read as 0 when the field is empty.
     */
    private var count = 0
    var counterListener: CounterListener? = null


    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_counter_view, this, true)
        bindListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_counter_view, this, true)
        bindListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_counter_view, this, true)
        bindListeners()
    }


    fun setCounterNum(counterNum: Int) {
        // The watcher is detached during this setText so onTextChanged does not fire and the
        // listener hears nothing of the programmatic change.
        findViewById<EditText>(R.id.etCounterNum).removeTextChangedListener(this)
        findViewById<EditText>(R.id.etCounterNum).setText("${counterNum}")
        this.count = counterNum
        findViewById<EditText>(R.id.etCounterNum).addTextChangedListener(this)
    }

    fun increment() {
        // With no listener every increment is allowed; otherwise canIncrement must return true.
        // The value is capped at 9999, so 9999 stays 9999.
        if (counterListener == null || counterListener?.canIncrement()==true) {
            findViewById<EditText>(R.id.etCounterNum).setText("${if (count < 9999) count + 1 else count}")
        }
    }

    fun decrement() {
        // Stops at zero, so 0 stays 0; unlike increment, the listener is not consulted here.
        findViewById<EditText>(R.id.etCounterNum).setText("${if (count > 0) count - 1 else count}")
    }

    private fun bindListeners() {
        findViewById<EditText>(R.id.etCounterNum).addTextChangedListener(this)
        findViewById<ImageView>(R.id.ivCounterMinus).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCounterPlus).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCounterMinus -> {
                decrement()
            }
            R.id.ivCounterPlus -> {
                increment()
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The parameter count shadows the field, hence this.count; empty or null text becomes 0,
        // so clearing the field reports 0 to the listener.
        this.count = if (s.isNullOrEmpty()) 0 else s.toString().toInt()
        counterListener?.onCountChanged(this.count)
    }

    /**
     * Lets the owner track every typed or clicked change and veto increments.
     */
    interface CounterListener {
        fun onCountChanged(count:Int)
        fun canIncrement():Boolean
    }
}
