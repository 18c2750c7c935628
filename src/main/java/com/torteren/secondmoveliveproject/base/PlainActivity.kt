/*
 * Shows the extras the screen was started with as text, sorted by key with one "key: value" per
 * line, under an action bar whose up arrow closes the screen.
 */
package com.torteren.secondmoveliveproject.base

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.R

/**
 * A screen the app opens whose own code is not part of this program: its title (the manifest label), a back
 * button, and the extras it was started with.
 */
open class PlainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val extras = intent.extras
        setContentView(TextView(this).apply {
            // A fixed id lets code find this text view.
            id = R.id.plain_extras
            // The padding is in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            // Bundle.get is deprecated. Sorting gives a stable order: extras b=2 and a=1 show as
            // "a: 1" then "b: 2", and a screen started without extras shows empty text.
            @Suppress("DEPRECATION")
            text = extras?.keySet()?.sorted()?.joinToString("\n") { "$it: ${extras.get(it)}" } ?: ""
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
