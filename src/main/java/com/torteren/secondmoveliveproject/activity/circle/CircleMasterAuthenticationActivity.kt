/*
 * Keeps the cover list and the grid in step. covers holds the picked image URIs plus one blank add
 * slot, and the adapter is given that same list. Picks and removals edit covers in place and then
 * refresh the adapter.
 */
package com.torteren.secondmoveliveproject.activity.circle

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.adapter.circle.AuthCircleListAdapter
import com.torteren.secondmoveliveproject.adapter.circle.CircleImageAdapter
import com.torteren.secondmoveliveproject.base.BaseActivityNew

/**
 * Circle-owner authentication: up to MAX_COVERS cover pictures, each chosen from the phone's pictures. A blank
 * entry is the slot that adds one.
 */
class CircleMasterAuthenticationActivity : BaseActivityNew(), CircleImageAdapter.AuthCircleActionListener {
    private val covers = arrayListOf("")
    private lateinit var adapter: AuthCircleListAdapter

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Each new URI goes just before the last entry, which is the add slot while one
            // exists.
            covers.add(covers.size - 1, uri.toString())
            // Once MAX_COVERS real covers are in, the list has 4 entries and the blank slot is
            // dropped, so [a, b, c, ""] becomes [a, b, c] and no more covers can be added.
            if (covers.size > MAX_COVERS) covers.remove("")
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_authentication)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = AuthCircleListAdapter(this, covers)
        adapter.listener = this
        val rv = findViewById<RecyclerView>(R.id.rv_cover)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
    }

    override fun onAddCover() {
        pickImage.launch("image/*")
    }

    override fun onRemove(position: Int) {
        covers.removeAt(position)
        // Removing from a full list brings the add slot back at the end. For example, [a, b, c]
        // minus b gives [a, c, ""].
        if (!covers.contains("")) covers.add("")
        adapter.notifyDataSetChanged()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val MAX_COVERS = 3
    }
}
