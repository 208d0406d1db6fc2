/*
 * Maps an integer kind to one of fourteen numbered bodies plus a fallback, each working on the
 * single payload captured at construction, so one class can stand in for many zero-argument
 * lambdas. Most kinds cast the payload and either return it or pass it to a single call, and two
 * of them catch one specific exception. Kind 13 does the heavy work: it gathers class path
 * directories and jar files from a class loader, reads each jar's zip end record and central
 * directory, and passes both lists to one final call. Any kind outside 0 to 13 serializes the
 * payload as a ModelRecord.
 */
package app.dispatch

import bundle.ModelBundle
import cache.CacheResult
import com.onesignal.notifications.activities.NotificationOpenedActivityBase
import holder.LazyHolder
import records.ModelRecord
import records.ModelSerializer
import wrapper.ValueWrapper
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Runs one of several merged no-argument function bodies, chosen by [kind], on [payload].
 */
public class SwitchCallable(
    val kind: Int,
    val payload: Any?,
) : () -> Any? {

    /**
     * The pairing of kind and payload is fixed at construction and never checked; a payload of the
     * wrong type for its kind fails with ClassCastException at the as cast.
     */
    override fun invoke(): Any? = when (kind) {
        // Kind 0 returns the payload unchanged, including null.
        0 -> payload
        1 -> ModelBundle.resolve(payload as ModelBundle)
        // The holder's content.value is read when invoke runs, not at construction, and a new
        // ValueWrapper is built on every call.
        2 -> ValueWrapper((payload as LazyHolder).content.value)
        3 -> {
            val supplier = payload as () -> Any?
            try {
                // Only SSLPeerUnverifiedException becomes an empty list; any other exception from
                // the supplier propagates, and a result that is not a List fails the cast.
                supplier.invoke() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
        }
        // Unlike kind 3, the payload must already be the list itself rather than something that
        // produces it.
        4 -> payload as List<*>
        5 -> com.onesignal.common.threading.c_2.b(payload as (Any?) -> Any?)
        6 -> com.onesignal.debug.internal.crash.b_2.a(payload as com.onesignal.debug.internal.crash.b_2)
        7 -> com.onesignal.inAppMessages.internal.k.c(payload as com.onesignal.inAppMessages.internal.k)
        8 -> NotificationOpenedActivityBase.a(payload as NotificationOpenedActivityBase)
        9 -> com.onesignal.user.internal.migrations.c_2.a(payload as com.onesignal.user.internal.migrations.c_2)
        10 -> com.onesignal.user.internal.operations.impl.executors.a_2.a(payload as com.onesignal.user.internal.operations.impl.executors.a_2)
        11 -> {
            val conn = payload as d8.r_2
            try {
                // Only an IOException is caught here; any other exception leaves invoke.
                conn.x.k(false, 2, 0)
            } catch (e: IOException) {
                // On an IOException, PROTOCOL_ERROR is passed as both code arguments to the
                // connection's a method, together with the caught exception.
                val code = d8.b_2.PROTOCOL_ERROR
                conn.a(code, code, e)
            }
            // Once the call or its error handling returns, the branch yields Unit.
            Unit
        }
        12 -> CacheResult.load(payload as CacheResult)
        13 -> {
            // The payload's b and c fields supply the class loader to search and the file system
            // used to open every file found below.
            val resourceFileSystem = payload as n8.g_2
            val classLoader = resourceFileSystem.b
            val systemFileSystem = resourceFileSystem.c

            // Directories on the class path.
            val classpathFileSystems = ArrayList<Pair<Any, Any>>()
            // getResources("") enumerates the root entries the loader can see; Collections.list
            // copies the enumeration into a list so a for loop can walk it.
            for (item in Collections.list(classLoader.getResources(""))) {
                // Only file: URLs can be turned into a File, so roots with any other protocol are
                // skipped.
                val root = if (item.protocol != "file") {
                    null
                } else {
                    Pair(systemFileSystem, W2.j_2.r(File(item.toURI())))
                }
                if (root != null) {
                    classpathFileSystems.add(root)
                }
            }

            // Jar files on the class path, opened as zip file systems.
            val jarFileSystems = ArrayList<Pair<Any, Any>>()
            // Jars are found only through their manifest entry, so a jar without
            // META-INF/MANIFEST.MF never reaches this loop.
            for (item in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                val urlString = item.toString()
                var root: Pair<Any, Any>? = null
                // The false argument makes the jar:file: prefix match case-sensitive.
                if (urlString.startsWith("jar:file:", false)) {
                    val end = L7.i_2.t0(urlString, "!", 6)
                    if (end != -1) {
                        // Index 4 skips the leading jar: so the URI starts at file:; for
                        // "jar:file:/lib/a.jar!/META-INF/MANIFEST.MF" with end at the "!", the
                        // substring is "file:/lib/a.jar".
                        val zipPath = W2.j_2.r(File(URI.create(urlString.substring(4, end))))
                        val fileHandle = systemFileSystem.q(zipPath)
                        val zipFileSystem = try {
                            // Scanning starts 22 bytes before the end of the file: a 1000-byte
                            // file starts at offset 978, and a file shorter than 22 bytes is
                            // rejected at once.
                            var scanOffset = fileHandle.b() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.b())
                            }
                            // The scan goes back at most 65536 bytes from that start and never
                            // below 0; for the 1000-byte file stopOffset is max(978 - 65536, 0) =
                            // 0, so every offset down to 0 is tried.
                            val stopOffset = maxOf(scanOffset - 65536L, 0L)
                            var endRecord: E1.f_2
                            var commentByteCount: Int
                            // Scan backwards for the end of central directory record.
                            while (true) {
                                // A new source is opened at each candidate offset and closed in
                                // finally whether or not the signature matched.
                                val source = m8.b_2.c(fileHandle.c(scanOffset))
                                try {
                                    if (source.readIntLe() == 101010256) {
                                        // Masking with 0xffff reads each two-byte field as
                                        // unsigned, so a raw short of -1 becomes 65535 rather than
                                        // a negative number.
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // The two entry counts must agree and both disk numbers
                                        // must be 0; anything else is rejected as a spanned
                                        // archive.
                                        if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                            diskNumber != 0 || diskWithCentralDirectory != 0
                                        ) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        source.skip(4L)
                                        // The four-byte offset is masked to 32 unsigned bits, so
                                        // values above Int.MAX_VALUE stay positive longs.
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentByteCount = source.readShortLe().toInt() and 0xffff
                                        endRecord = E1.f_2(entryCount, centralDirectoryOffset, commentByteCount)
                                        // The comment bytes are read and discarded; only their
                                        // length goes into the record.
                                        source.readUtf8(commentByteCount.toLong())
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                // Each miss moves back one byte; dropping below stopOffset ends
                                // the search with an IOException.
                                scanOffset--
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }

                            // A zip64 locator, if present, replaces the record read above.
                            val zip64LocatorOffset = scanOffset - 20
                            // The zip64 locator is looked for 20 bytes before the end record, and
                            // only when that offset is above 0; otherwise the first record stands.
                            if (zip64LocatorOffset > 0L) {
                                m8.b_2.c(fileHandle.c(zip64LocatorOffset)).use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val diskWithCentralDirectory = locator.readIntLe()
                                        val zip64EocdOffset = locator.readLongLe()
                                        // The locator's last int must be 1 and its disk number 0,
                                        // or the archive is rejected as spanned.
                                        if (locator.readIntLe() != 1 || diskWithCentralDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        m8.b_2.c(fileHandle.c(zip64EocdOffset)).use { zip64Eocd ->
                                            val signature = zip64Eocd.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + n8.b_2.c(101075792) +
                                                        " but was " + n8.b_2.c(signature)
                                                )
                                            }
                                            zip64Eocd.skip(12L)
                                            val diskNumber = zip64Eocd.readIntLe()
                                            val diskWithCentralDirectoryStart = zip64Eocd.readIntLe()
                                            val entryCount = zip64Eocd.readLongLe()
                                            if (entryCount != zip64Eocd.readLongLe() ||
                                                diskNumber != 0 || diskWithCentralDirectoryStart != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            zip64Eocd.skip(8L)
                                            val centralDirectoryOffset = zip64Eocd.readLongLe()
                                            // The zip64 count and offset replace the earlier ones,
                                            // but the comment length from the first record is
                                            // kept.
                                            endRecord = E1.f_2(entryCount, centralDirectoryOffset, commentByteCount)
                                        }
                                    }
                                }
                            }

                            val entries = ArrayList<n8.i_2>()
                            // Entries are read one after another from a single source opened at
                            // endRecord.b, endRecord.a times.
                            m8.b_2.c(fileHandle.c(endRecord.b)).use { centralDirectory ->
                                val entryCount = endRecord.a
                                for (entryIndex in 0L until entryCount) {
                                    val entry = n8.b_2.d(centralDirectory)
                                    // An entry whose h value is at or past endRecord.b throws; the
                                    // catch below rethrows it, so kind 13 fails as a whole instead
                                    // of skipping this jar.
                                    if (entry.h >= endRecord.b) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Only entries whose a value passes E3.e_2.k are kept; the
                                    // rest are read and dropped.
                                    if (E3.e_2.k(entry.a)) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            m8.M_2(zipPath, systemFileSystem, n8.b_2.b(entries))
                        } catch (e: Throwable) {
                            // On any failure the handle is closed before the error is rethrown,
                            // and a failure while closing is attached as suppressed so the
                            // original error is the one reported.
                            try {
                                fileHandle.close()
                            } catch (suppressed: Throwable) {
                                e.addSuppressed(suppressed)
                            }
                            throw e
                        }
                        // A failure to close the handle after a successful read is ignored.
                        try {
                            fileHandle.close()
                        } catch (ignored: Throwable) {
                        }
                        // Each jar's root pairs its zip file system with the value n8.g_2.e.
                        root = Pair(zipFileSystem, n8.g_2.e)
                    }
                }

                if (root != null) {
                    jarFileSystems.add(root)
                }
            }
            // Directories are passed first and jars second, and the result of this call is the
            // result of kind 13.
            p7.m_2.z0(classpathFileSystems, jarFileSystems)
        }
        else -> ModelSerializer.serialize(payload as ModelRecord)
    }
}
