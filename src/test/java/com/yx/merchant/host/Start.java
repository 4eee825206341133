/*
 * Drives the app by hand: main runs the one JUnit test under the Robolectric runner, and that test
 * launches the app through AppHost, then reads one command per line from standard input. Each
 * command maps to an AppHost call, or to the mock server, push manager or permission shadow. After
 * every line, whether it failed or not, the screen is printed and followed by a "> " prompt.
 */
package com.yx.merchant.host;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: runs the replacement server and the app from its launcher in Robolectric, then reads
 * commands from standard input and prints the screen after each. Commands:
 * tap ID [N] | text TEXT | long ID [N] | row LIST POS | longrow LIST POS | type ID TEXT | back |
 * swipe PAGER next|prev | pull LIST | scroll LIST | turn WHEEL STEPS | wait MS | print | shot FILE.png |
 * code PHONE | push PAYLOAD | photo [FILE] | grant PERMISSION... | allow | quit
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen
public class Start {

    /**
     * Running the class through JUnitCore lets RobolectricTestRunner set up Android. Failures
     * print as stack traces, and the exit status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().launch();
        host.print(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        System.out.flush();
        // A null line means standard input has ended, which ends the test just as quit does. quit
        // returns at once, with no last screen print.
        while ((line = in.readLine()) != null) {
            // The split limit of 3 keeps spaces inside the third word, so "type et_name Zhang San"
            // gives [type, et_name, Zhang San]. rest is everything after the first space, so "text
            // Sign in" taps "Sign in".
            String[] w = line.trim().split("\\s+", 3);
            String rest = line.trim().contains(" ") ? line.trim().substring(line.trim().indexOf(' ') + 1) : "";
            // Any runtime or I/O failure is caught below and printed as an error, so one bad
            // command does not end the session. This covers a missing word
            // (ArrayIndexOutOfBoundsException) and a bad number (NumberFormatException).
            try {
                switch (w[0]) {
                    case "": break;
                    case "quit": return;
                    case "tap": host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0); break;
                    case "text": host.tapText(rest); break;
                    case "long": host.longPress(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0); break;
                    case "row": host.row(w[1], Integer.parseInt(w[2]), false); break;
                    case "longrow": host.row(w[1], Integer.parseInt(w[2]), true); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": host.back(); break;
                    // Any word other than prev swipes forward, including next.
                    case "swipe": host.swipe(w[1], !"prev".equals(w[2])); break;
                    case "pull": host.pullDown(w[1]); break;
                    case "scroll": host.scrollToEnd(w[1]); break;
                    case "turn": host.turn(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "wait": host.waitFor(Long.parseLong(w[1])); break;
                    case "print": break;
                    case "shot": host.screenshot(w[1]); System.out.println("saved " + w[1]); break;
                    case "code": System.out.println("code: " + AppHost.server().lastCode(w[1])); break;
                    case "push":
                        // The payload is rest, so a JSON body keeps its inner spaces.
                        PushManager.getInstance().deliverTransmitMessage(host.app(), rest.getBytes("UTF-8"));
                        host.settle();
                        break;
                    // photo alone passes null; otherwise the whole rest of the line is the file
                    // name.
                    case "photo": host.answerPhoto(w.length > 1 ? rest : null); break;
                    case "allow": host.allow(); break;
                    case "rebuild": host.recreate(); break;
                    case "grant":
                        // Permissions are named without their prefix: "grant CAMERA RECORD_AUDIO"
                        // grants android.permission.CAMERA and android.permission.RECORD_AUDIO.
                        for (String p : rest.split("\\s+")) {
                            org.robolectric.Shadows.shadowOf(host.app()).grantPermissions("android.permission." + p);
                        }
                        break;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException | java.io.IOException e) {
                System.out.println("error: " + e);
            }
            host.print(System.out);
            System.out.print("> ");
            System.out.flush();
        }
    }
}
