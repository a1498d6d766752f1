package com.syrarex.app.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The host session (run by HostRunner, not by surefire): starts the app from its launcher and
 * carries out steps read from -Dsteps (a file or a named pipe, or "-" for standard input), printing
 * the screen after each one. Steps, one a line: tap X | longtap X | type X|* text... | enter |
 * scroll [X] N|end | swipe X [right] | picture file | back | wait | print | shot name.png
 * (X = a view's id name, its text or a field's hint, X[N] its Nth match; * the focused field;
 * # starts a comment).
 */
@RunWith(RobolectricTestRunner.class)
public class HostSession {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver().launch();
        System.out.println(driver.screen());
        String steps = System.getProperty("steps", "-");
        BufferedReader in = "-".equals(steps)
                ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(steps));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("STEP " + line);
            String[] p = line.split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "tap":
                        driver.tap(line.substring(4).trim());
                        break;
                    case "longtap":
                        driver.longTap(line.substring(8).trim());
                        break;
                    case "type":
                        driver.type(p[1], p.length > 2 ? p[2] : "");
                        break;
                    case "scroll":
                        if (p.length == 1 || p.length == 2 && p[1].matches("end|-?\\d+")) {
                            driver.scroll(null, p.length == 2 ? p[1] : "end");
                        } else {
                            driver.scroll(p[1], p.length > 2 ? p[2] : "end");
                        }
                        break;
                    case "swipe":
                        boolean right = line.endsWith(" right");
                        driver.swipe(line.substring(6, line.length() - (right ? 6 : 0)).trim(), !right);
                        break;
                    case "enter":
                        driver.editorAction();
                        break;
                    case "picture":
                        File from = new File(line.substring(8).trim());
                        File to = new File(AppDriver.picturesFolder(), from.getName());
                        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        to.setLastModified(System.currentTimeMillis());
                        System.out.println("PICTURE " + to);
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.settle();
                        break;
                    case "shot":
                        File dir = new File(System.getProperty("screenshots", "target/screens"));
                        driver.screenshot(new File(dir, p.length > 1 ? p[1] : "screen.png"));
                        break;
                    case "print":
                        break;
                    default:
                        System.out.println("UNKNOWN STEP " + p[0]);
                        continue;
                }
            } catch (Throwable e) {
                System.out.println("FAILED " + e);
            }
            System.out.println(driver.screen());
        }
    }
}
