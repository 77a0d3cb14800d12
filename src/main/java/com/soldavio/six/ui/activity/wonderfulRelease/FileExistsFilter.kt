/*
 * Answers true for a path only when a file or directory exists there, for use as an Rx filter
 * predicate.
 */
package com.soldavio.six.ui.activity.wonderfulRelease

import java.io.File

import rx.functions.Func1

internal object FileExistsFilter : Func1<String, Boolean> {
    override fun call(s: String): Boolean {
        return fileExists(s)
    }

    private fun fileExists(s: String): Boolean {
        val file = File(s)
        return file.exists()
    }
}
