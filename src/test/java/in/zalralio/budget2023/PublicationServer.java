package in.zalralio.budget2023;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import in.zalralio.budget2023.Utils.WebServicePatterns;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * A publications server on 127.0.0.1 for the tests: it serves the PDFs of a folder under the
 * file names the app asks for, answers 404 for a missing one, or a status set for a name, and
 * keeps the names asked for. Its constructor points WebServicePatterns.URL_Main at it.
 */
class PublicationServer implements AutoCloseable {

    /** Statuses that drop the connection: before any answer, or halfway through a served file. */
    static final int DROP = -1, CUT = -2;

    final File folder;
    final Map<String, Integer> statuses = new HashMap<>();
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    PublicationServer() throws IOException {
        folder = Files.createTempDirectory("publications").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/documents/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            requests.add(name);
            File file = new File(folder, name);
            Integer status = statuses.get(name);
            if ((status == null || status == CUT) && file.exists()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                // closing the exchange short of that length drops the connection
                OutputStream out = exchange.getResponseBody();
                out.write(body, 0, status == null ? body.length : body.length / 2);
                out.flush();
            } else if (status == null || status != DROP) {
                exchange.sendResponseHeaders(status == null ? 404 : status, -1);
            }
            exchange.close();
        });
        server.start();
        WebServicePatterns.URL_Main = "http://127.0.0.1:" + server.getAddress().getPort() + "/documents/";
    }

    /** Puts a PDF of the given number of pages on the server under name + ".pdf". */
    PublicationServer serve(String name, int pages) throws IOException {
        writePdf(new File(folder, name + ".pdf"), pages);
        return this;
    }

    static File writePdf(File file, int pages) throws IOException {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        return file;
    }

    /** The app's download folder, Downloads/budget2023. */
    static File downloads(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "budget2023/" + name + ".pdf");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
