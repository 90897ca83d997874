/*
 * Starts the stand-in web API (stubs/api_server.py) on a free port of this machine and points the
 * app's URLs (Singleton's domain names, Cons.BASE_URL) at it, as the host's part for runs and tests.
 */
package stubs;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.services.Cons;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ApiStub {

    private final Process process;
    public final String base;

    public ApiStub() throws IOException {
        new File("target").mkdirs();
        process = new ProcessBuilder("python3", "stubs/api_server.py", "0")
                .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/api-stub.log"))).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("PORT ")) {
            process.destroy();
            throw new IOException("api_server.py did not start: " + line);
        }
        base = "http://127.0.0.1:" + line.substring(5).trim();
        Singleton.getInstance().domain_name = base + "/getresponse.aspx?";
        Singleton.getInstance().domain_name2 = base + "/Registration.aspx";
        Singleton.getInstance().domain_name3 = base + "/getresponse.aspx?";
        Cons.BASE_URL = base + "/v1";
    }

    public void stop() {
        process.destroy();
    }
}
