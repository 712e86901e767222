/*
 * Tests overseer.system: main prints each named property as "name: value" or "not set", a run
 * without names prints usage and exits with status 1, and hashCode, toString and equals keep
 * identity behaviour.
 */
package overseer;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Scanner;
import org.junit.Test;

public class systemTest{
    // Clojure binds *out* to System.out once, when it loads: redirect it first.
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static{
        // Autoflush pushes each println into the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
    }

    @Test
    public void mainPrintsEachProperty(){
        System.setProperty("overseer.test", "on");
        system.main(new String[]{"overseer.test", "overseer.unset"});
        // The buffer is never reset, so this exact match holds only while no other test in this
        // JVM prints.
        assertEquals(String.format("overseer.test: on%noverseer.unset: not set%n"), out.toString());
    }

    @Test
    public void mainWithoutNamesPrintsUsageAndExits1() throws Exception{
        // A child JVM is used because the no-argument run ends its process with status 1.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "overseer.system").start();
        assertEquals("Usage: overseer.system name...", new Scanner(process.getInputStream()).nextLine());
        assertEquals(1, process.waitFor());
    }

    @Test
    public void objectMethodsFallBackToObjects(){
        system one = new system(), other = new system();
        assertEquals(System.identityHashCode(one), one.hashCode());
        assertEquals("overseer.system@" + Integer.toHexString(one.hashCode()), one.toString());
        assertTrue(one.equals(one));
        assertFalse(one.equals(other));
    }
}
