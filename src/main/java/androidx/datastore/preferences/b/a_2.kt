package androidx.datastore.preferences.b

import android.content.Context
import androidx.datastore.a.a.b_2
import androidx.datastore.preferences.a.d
import io.reactivex.rxjava3.b.n
import java.io.File
import java.util.concurrent.Callable

/**
 * Holds the settings for a preferences data store.
 *
 * @param context Android context
 * @param name name of the preferences file
 */
class a_2(
    @JvmField var context: Context,
    @JvmField var name: String
) {
    // Supplies the backing file
    @JvmField
    var aDk: Callable<File>? = null

    @JvmField
    var aDm: b_2<d>? = null

    @JvmField
    var aDl: n = io.reactivex.rxjava3.h.a_2.auH()

    @JvmField
    val aDn: MutableList<androidx.datastore.a.d<d>> = arrayListOf()

    /** Supplies the preferences file inside the app's "datastore" directory. */
    class b(
        private val context: Context,
        private val name: String
    ) : () -> File {
        override fun invoke(): File {
            val fileName = "$name.preferences_pb"
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }
    }
}
