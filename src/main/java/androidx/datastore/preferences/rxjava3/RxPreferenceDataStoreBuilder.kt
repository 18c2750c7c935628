/*
 * Holds the settings a preferences data store is built from: the context and file name given at
 * construction, an optional file supplier, an optional corruption handler, the scheduler for file
 * work and a list of migrations. Every field is a public `@JvmField`, so Java callers read and
 * assign them directly. `PreferencesFileProducer` turns a context and name into the default file
 * path.
 */
package androidx.datastore.preferences.rxjava3

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable

/**
 * Holds the settings for a preferences data store.
 *
 * @param context Android context
 * @param name name of the preferences file
 */
class RxPreferenceDataStoreBuilder(
    @JvmField var context: Context,
    @JvmField var name: String
) {
    // Supplies the backing file
    @JvmField
    var produceFile: Callable<File>? = null

    /**
     * Stays null until a caller assigns it; nothing in this class fills it.
     */
    @JvmField
    var corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null

    /**
     * Starts as RxJava's shared io scheduler; assign another to move the file work elsewhere.
     */
    @JvmField
    var ioScheduler: Scheduler = Schedulers.io()

    /**
     * The reference is fixed, so callers add migrations to this list rather than replace it; it
     * starts empty.
     */
    @JvmField
    val dataMigrations: MutableList<DataMigration<Preferences>> = arrayListOf()

    /** Supplies the preferences file inside the app's "datastore" directory. */
    class PreferencesFileProducer(
        private val context: Context,
        private val name: String
    ) : () -> File {
        override fun invoke(): File {
            // Example: name "settings" gives "settings.preferences_pb".
            val fileName = "$name.preferences_pb"
            // Uses the application context's files directory, so the path is the same for every
            // context of the app. Example: filesDir/datastore/settings.preferences_pb. Only a
            // `File` object is built; nothing is created on disk.
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }
    }
}
