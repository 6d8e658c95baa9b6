package theme.launcher.iphonelauncher.ilauncher;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs commands in a shell and collects what it prints.
 */
public class ShellRunner {

    /**
     * The output lines, with the error lines when wantStderr is set; null when the shell fails.
     */
    public static List run(String shell, String[] cmds, String[] env, boolean wantStderr) {
        List lines = Collections.synchronizedList(new ArrayList());
        try {
            Process process = Runtime.getRuntime().exec(shell, env);
            StreamReaderThread out = new StreamReaderThread("out", process.getInputStream(), lines);
            StreamReaderThread err = new StreamReaderThread("err", process.getErrorStream(), wantStderr ? lines : null);
            out.start();
            err.start();
            DataOutputStream in = new DataOutputStream(process.getOutputStream());
            for (String cmd : cmds) {
                in.write((cmd + "\n").getBytes("UTF-8"));
            }
            in.write("exit\n".getBytes("UTF-8"));
            in.flush();
            in.close();
            process.waitFor();
            out.join();
            err.join();
            return lines;
        } catch (Exception e) {
            return null;
        }
    }
}
