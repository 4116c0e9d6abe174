package jp.co.velrevo.fleekform.model

import jp.co.velrevo.fleekform.MainApplicationCompanion
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID

object InstallationId {
    private val FILE_NAME = "INSTALLATION"

    /**
     * Every access reads the file again. The value stays stable because the file is created only
     * once.
     */
    val id: String
        get() {
            return loadOrCreateId()
        }

    // Reads the per-install UUID from the files directory, creating it on first use.
    private fun loadOrCreateId(): String {
        // Throws if the application instance is not yet set.
        val installation = File(MainApplicationCompanion.getInstance()!!.getApplicationContext().getFilesDir(), FILE_NAME)
        try {
            if (!installation.exists()) {
                val out = FileOutputStream(installation)
                val id = UUID.randomUUID().toString()
                try {
                    out.write(id.toByteArray())
                } catch (e: Exception) {
                    // a partly written id would be read back as the id, so it goes
                    installation.delete()
                    throw e
                } finally {
                    out.close()
                }
            }
            val f = RandomAccessFile(installation, "r")
            val bytes = ByteArray(f.length().toInt())
            f.readFully(bytes)
            f.close()
            return String(bytes)
        } catch (e: Exception) {
            // Any I/O failure is rethrown unchecked.
            throw RuntimeException(e)
        }

    }
}
