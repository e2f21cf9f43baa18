/*
 * A menu activity that opens the speech and volume screens and shows the brief publication,
 * downloading it first if it is not yet on disk. It can also fetch every publication in a fixed
 * list into the budget2023 folder under public Downloads. Downloads run in two AsyncTask
 * subclasses that share the activity's statusCode field: doInBackground sets it from the HTTP
 * response, or to 0 on an exception, and onPostExecute picks the alert or the next step from it.
 * The brief's local path travels through GlobalNames.filename_path, which the click handler sets,
 * the download task writes to and PagesDisplayScreen opens.
 */
package in.zalralio.budget2023;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.zalralio.budget2023.Utils.GlobalDeclarations;
import in.zalralio.budget2023.Utils.GlobalNames;
import in.zalralio.budget2023.Utils.Utils;
import in.zalralio.budget2023.Utils.WebServicePatterns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MenuScreen extends AppCompatActivity {

    TextView speech,volume,back,sync,brief;
    /**
     * dialog belongs to the brief download and dialog_sync to the sync chain; each task shows its
     * own dialog in onPreExecute and dismisses it in onPostExecute.
     */
    ProgressDialog dialog,dialog_sync;
    /**
     * Written in doInBackground and read in onPostExecute. A request or copy that throws sets it
     * to 0, as it is before any request, which leads to "No Data Found".
     */
    int statusCode;
    /**
     * Chunk size for copyInputStreamToFile's read buffer.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    Button backk;
    /**
     * count is the index into volumeFileNames of the next publication to fetch. A failed entry
     * keeps it, so another sync tap carries on from there; after the last entry it starts over
     * at 0.
     */
    int count=0,i=0;
    /**
     * Base names that are joined both to WebServicePatterns.URL_Main and to the local folder, each
     * with a ".pdf" suffix. The order sets the sync order. There are 37 entries, so the sync chain
     * ends at index 36.
     */
    String[] volumeFileNames = {"Volume-I-1", "Volume-I-2", "Volume-II", "Volume-III-1","Volume-III-1", "Volume-III-2",
            "Volume-III-3", "Volume-III-4", "Volume-III-5", "Volume-III-6",
            "Volume-III-7", "Volume-III-8",  "Volume-III-9", "Volume-III-10",
            "Volume-III-11", "Volume-III-12", "Volume-III-13", "Volume-III-14",
            "Volume-III-15", "Volume-III-16", "Volume-III-17", "Volume-IV",
            "Volume-V-1","Volume-V-2", "Volume-VI","Volume-VII-1","Volume-VII-2",
            "Volume-VII-3","Volume-VIII-1", "Volume-VIII-2", "Volume-IX",
            "Backward-Classes","Minorites","Gender-Budget","Child-Budget","SpeechEnglish","SpeechTelugu"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menunew);

        speech=findViewById(R.id.speech);
        volume=findViewById(R.id.volume);
        brief=findViewById(R.id.brief);
        back=findViewById(R.id.btnback);
        sync=findViewById(R.id.sink);

        // Returns to MainActivity and finishes this activity so it is not left behind on the back
        // stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MenuScreen.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Creates Downloads/budget2023 when the screen opens, so the folder exists before the
        // brief check and any download.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/budget2023");
        if(!folder.exists()) {
            Log.d("jdoe", "ififififif");
            // mkdir creates only the last level, while mkdirs also creates missing parents. Once
            // either succeeds, the other returns false and changes nothing. Both return values are
            // ignored.
            folder.mkdir();
            folder.mkdirs();
        }else{
            Log.d("jdoe", "elelelelel");
        }

        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MenuScreen.this,SpeechVolumes.class);
                startActivity(i);
            }
        });
        volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shared static that the next screen can read; PagesDisplayScreen shows it as
                // its title.
                GlobalDeclarations.budget_booknames="Budget Volumes";
                Intent i=new Intent(MenuScreen.this,Volumes_DisplayNew.class);
                startActivity(i);
            }
        });
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh task at the current count, because an AsyncTask instance runs
                // only once. After a failure, tapping again retries the same entry.
                new backgroundSynchronise().execute();
            }
        });
        brief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalDeclarations.budget_booknames="Budget Brief";
                try {
                    // Builds the same path format the sync task uses, so a file saved by sync for
                    // "Volume-VI" is exactly the one this opens.
                    GlobalNames.filename_path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/budget2023/" + "Volume-VI" + ".pdf";
                    File file = new File(GlobalNames.filename_path);
                    // Only existence is checked. Any file already at the path is shown without a
                    // download, and copyInputStreamToFile deletes the file when a copy fails
                    // partway.
                    if (!file.exists()) {
                        Log.d("jdoe", "ififififif");
                       new backgroundPDFDisplay().execute();
                    } else {
                        Log.d("jdoe", "elelelelel");
                        Intent i=new Intent(MenuScreen.this,PagesDisplayScreen.class);
                        startActivity(i);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Truncates the file (append false), then copies in 8192-byte chunks until read returns -1.
     * Only the output is closed; the input is left to the caller. A failure partway deletes the
     * file, so the next tap downloads it again.
     */
    private static void copyInputStreamToFile(final InputStream inputStream, final File file) throws IOException
    {
        try( FileOutputStream outputStream = new FileOutputStream( file, false ) )
        {
            final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            for( int n; (n = inputStream.read( buffer )) != -1; )
                outputStream.write( buffer, 0, n );
        }
        catch( IOException e )
        {
            // By the time this catch runs, try-with-resources has already closed the output
            // stream, so the partial file is deleted with no open handle on it.
            file.delete();
            throw e;
        }
    }

    /**
     * Fetches volumeFileNames one entry at a time. Each run starts the next from onPostExecute,
     * because an AsyncTask instance can execute only once.
     */
    class backgroundSynchronise extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so the screen takes no taps until onPostExecute
            // dismisses it on every path.
            dialog_sync = ProgressDialog.show(MenuScreen.this, "", "please wait  ...");
            dialog_sync.setCancelable(false);
            dialog_sync.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // Clearing the shared stream first means a failure before getContent leaves it
                // null rather than pointing at an earlier response's stream.
                GlobalNames.inputStream2 = null;
                HttpClient httpclient= new DefaultHttpClient();
                // For example, with count 2 this requests URL_Main + "Volume-II.pdf".
                HttpGet httpget = new HttpGet(WebServicePatterns.URL_Main+volumeFileNames[count]+".pdf");
                Log.d("jdoe","logi...URL "+WebServicePatterns.URL_Main+volumeFileNames[count]+".pdf");
                httpget.setHeader("Content-type", "application/pdf");
                HttpResponse response = httpclient.execute(httpget);
                StatusLine statusLine = response.getStatusLine();
                // The code is stored before the body is handled, so onPostExecute sees the
                // server's answer even when nothing is saved.
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                Log.d("jdoe", "statusCode ::" + statusCode);
                // The body stream is opened for any status, but only a 200 or 201 body is written
                // to disk.
                GlobalNames.inputStream2 = entity.getContent();
                try {

                    if (statusCode == 200 || statusCode == 201) {
                         File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/budget2023");
                        if(!folder.exists()) {
                            Log.d("jdoe", "ififififif");
                            folder.mkdir();
                            folder.mkdirs();
                        }else{
                            Log.d("jdoe", "elelelelel");
                        }

                        // For the "Volume-VI" entry this is the same file that the brief button
                        // opens.
                        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/budget2023/"+volumeFileNames[count]+".pdf");

                        copyInputStreamToFile(GlobalNames.inputStream2, file);
                        Log.d("jdoe", file.getAbsolutePath());

                    }
                } catch (IOException e) {
                    // A copy failure counts as "No Data Found" and leaves count unchanged, so the
                    // next tap refetches this entry.
                    statusCode = 0;
                    e.printStackTrace();
                }
                httpclient.getConnectionManager().shutdown();
            } catch (Exception e) {
                // Catches request and network errors the same way, setting the code to 0.
                statusCode = 0;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                dialog_sync.dismiss();

                // On any failure the chain stops here with count unchanged. Only 200 and 201 move
                // it on.
                if (statusCode != 200 && statusCode != 201) {
                    // These five codes show the "available after the speech" notice. Any other
                    // failure, including 0 from an exception, shows "No Data Found".
                    if (statusCode == 400 || statusCode == 401 || statusCode == 404 || statusCode == 500||statusCode == 501) {
                        Utils.showAlert(MenuScreen.this, "AP Budget", "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.", false);
                    } else {
                        Utils.showAlert(MenuScreen.this, "Alert", "No Data Found", false);
                    }
                } else if(count==volumeFileNames.length-1){
                    Log.d("jdoe", "count..."+count);
                    count=0;
                }else{
                    // download the next publication in the list
                    count++;
                    new backgroundSynchronise().execute();
                }
            }catch (Exception e){
                // A failure while showing an alert is logged, and the dialog is dismissed again so
                // the screen is not left blocked.
                e.printStackTrace();
                dialog_sync.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Downloads only the "Volume-VI" publication to GlobalNames.filename_path and opens
     * PagesDisplayScreen on success. It never reads or changes count.
     */
    class backgroundPDFDisplay extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MenuScreen.this, "", "please wait  ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                GlobalNames.inputStream2 = null;
                HttpClient httpclient = new DefaultHttpClient();
                // The name is fixed, and it matches the file name that the brief click handler put
                // into filename_path.
                HttpGet httpget = new HttpGet(WebServicePatterns.URL_Main + "Volume-VI" + ".pdf");
                Log.d("jdoe", "logi...URL " + WebServicePatterns.URL_Main + "Volume-VI" + ".pdf");
                httpget.setHeader("Content-type", "application/pdf");
                HttpResponse response = httpclient.execute(httpget);
                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                Log.d("jdoe", "statusCode ::" + statusCode);
                GlobalNames.inputStream2 = entity.getContent();
                try {

                    if (statusCode == 200 || statusCode == 201) {
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/budget2023");
                        if (!folder.exists()) {
                            Log.d("jdoe", "ififififif");
                            folder.mkdir();
                            folder.mkdirs();
                        } else {
                            Log.d("jdoe", "elelelelel");
                        }

                        // Writes to the path the click handler set, which is the same path
                        // PagesDisplayScreen later opens.
                        final File file = new File(GlobalNames.filename_path);

                        copyInputStreamToFile(GlobalNames.inputStream2, file);
                        Log.d("jdoe", file.getAbsolutePath());

                    }
                } catch (IOException e) {
                    // Setting 0 here keeps onPostExecute from opening the viewer on a file the
                    // copy has just deleted.
                    statusCode = 0;
                    e.printStackTrace();
                }
                httpclient.getConnectionManager().shutdown();
            } catch (Exception e) {
                statusCode = 0;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                dialog.dismiss();

                if (statusCode != 200 && statusCode != 201) {
                    if (statusCode == 400 || statusCode == 401 || statusCode == 404 || statusCode == 500 || statusCode == 501) {
                        Utils.showAlert(MenuScreen.this, "AP Budget", "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.", false);
                    } else {
                        Utils.showAlert(MenuScreen.this, "Alert", "No Data Found", false);
                    }
                } else {
                        // The viewer opens only after a 200 or 201 response whose body copied
                        // without error.
                        Intent i=new Intent(MenuScreen.this,PagesDisplayScreen.class);
                        startActivity(i);
                }
            }catch (Exception e){
                e.printStackTrace();
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
}
