package truetime

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.consent.ConsentTestRunner
import stubserver.StubServer
import kotlin.math.abs

/**
 * The consent clock (audit-log and sync times) asks the time server pool.ntp.org over SNTP; here
 * the stand-in on this machine answers.
 */
@RunWith(ConsentTestRunner::class)
class ConsentClockTest {

    @Test
    fun clockIsSetFromTheTimeServer() {
        StubServer.start()

        DateSource.initialize()

        assertTrue(DateSource.state.initialized.get())
        assertTrue(abs(DateSource.state.sntpTime.get() - System.currentTimeMillis()) < 5000)
        assertTrue(abs(DateSource.now().time - System.currentTimeMillis()) < 5000)
    }
}
