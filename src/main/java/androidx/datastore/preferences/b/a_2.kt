package androidx.datastore.preferences.b

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import io.reactivex.rxjava3.core.Scheduler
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
    var aDm: ReplaceFileCorruptionHandler<Preferences>? = null

    @JvmField
    var aDl: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()

    @JvmField
    val aDn: MutableList<androidx.datastore.core.DataMigration<Preferences>> = arrayListOf()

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
