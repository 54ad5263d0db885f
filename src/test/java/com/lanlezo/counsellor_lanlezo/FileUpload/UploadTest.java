/*
 * Checks two upload clients and two zip helpers against the test server. Each upload test writes a
 * small file into a fresh temporary directory and sends it as a TypedFile through one RestClient's
 * service. It then reads the first record of the server's uploads list to see which service took
 * the file and what was stored. The zip test builds a folder with a nested file, zips it once with
 * each FileHelper, and compares the sorted entry names of the two archives.
 */
package com.lanlezo.counsellor_lanlezo.FileUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlezo.counsellor_lanlezo.AppTest;
import com.lanlezo.counsellor_lanlezo.FileUpload.Upload.FileHelper;
import com.lanlezo.counsellor_lanlezo.FileUpload.Upload.RestClient;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/** Jobs 41-43: upload a file (students' and exams' services) and zip a folder. */
public class UploadTest extends AppTest {

    /**
     * Each call makes its own temporary directory, so the returned file's parent holds only that
     * file. The zip test relies on this before it adds a subfolder.
     */
    private File file(String name, String text) throws Exception {
        File file = new File(Files.createTempDirectory("upload").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Reads the record at this position of the server's uploads list. Each test reads position 0
     * after a single upload.
     */
    private JSONObject stored(int index) throws Exception {
        return server.list("uploads").getJSONObject(index);
    }

    @Test
    public void studentFileUploadsInTheBackgroundAndIsStored() throws Exception {
        // The upload is asynchronous, so the callback hands its response back through an
        // AtomicReference. The test then polls with waitFor instead of reading the result right
        // after the call.
        AtomicReference<Response> answer = new AtomicReference<>();
        new RestClient().getService().upload(new TypedFile("application/pdf", file("passport.pdf", "%PDF-1.4 passport")),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response raw) {
                        answer.set(response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed upload never sets answer, so the wait below does not end on a
                        // response.
                        throw error;
                    }
                });
        waitFor("upload answer", () -> answer.get() != null);
        assertEquals(200, answer.get().getStatus());
        assertEquals("students", stored(0).getString("kind"));
        assertEquals("passport.pdf", stored(0).getString("fileName"));
        // The server keeps the file's bytes Base64-encoded under content. Decoding them as UTF-8
        // must give back exactly the text that file() wrote.
        assertEquals("%PDF-1.4 passport", new String(Base64.getDecoder().decode(stored(0).getString("content")),
                StandardCharsets.UTF_8));
    }

    @Test
    public void examAudioUploadsSynchronouslyAndIsStored() throws Exception {
        Response response = new com.lanlezo.counsellor_lanlezo.FileUpload.UploadAudio.RestClient().getService()
                .uploadSync(new TypedFile("audio/mpeg", file("answer.mp3", "ID3 audio")));
        assertEquals(200, response.getStatus());
        assertEquals("exams", stored(0).getString("kind"));
        // size is the byte count of the upload: the ASCII text "ID3 audio" is 9 bytes in UTF-8.
        assertEquals(9, stored(0).getInt("size"));
    }

    @Test
    public void zipHoldsEveryFileOfTheFolderUnderItsName() throws Exception {
        // The folder is the temporary directory made by file(). After the next two lines it holds
        // notes.txt at the top and marks.txt under sub.
        File folder = file("notes.txt", "first").getParentFile();
        new File(folder, "sub").mkdir();
        Files.write(new File(folder, "sub/marks.txt").toPath(), "second".getBytes(StandardCharsets.UTF_8));
        File out = Files.createTempDirectory("zips").toFile();
        String name = folder.getName();

        // Both helpers zip the same folder with the last flag set differently. The archives go
        // into a separate directory, so neither lands inside the folder being zipped.
        assertTrue(FileHelper.zip(folder.getPath(), out.getPath(), "a.zip", true));
        assertTrue(com.lanlezo.counsellor_lanlezo.FileUpload.UploadAudio.FileHelper.zip(
                folder.getPath(), out.getPath(), "b.zip", false));
        // With the flag true, entries are prefixed with the folder's own name; with false, they
        // start with a slash. Sorting in entries() keeps the archive's internal order out of the
        // comparison.
        assertEquals(List.of(name + "/notes.txt", name + "/sub/marks.txt"), entries(new File(out, "a.zip")));
        assertEquals(List.of("/notes.txt", "/sub/marks.txt"), entries(new File(out, "b.zip")));
    }

    /**
     * Collects an archive's entry names, closes the ZipFile, and returns the names sorted.
     */
    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            Collections.list(file.entries()).forEach(entry -> names.add(entry.getName()));
        }
        Collections.sort(names);
        return names;
    }
}
