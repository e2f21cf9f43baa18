/*
 * Shows a list of document rows and opens the chosen PDF, downloading it first when no local copy
 * exists. Each row's listener writes the document index into count and the local path into
 * GlobalNames.filename_path, then calls fileexits. fileexits either starts PagesDisplayScreen at
 * once or runs backgroundPDFDisplay. That task fetches the PDF over HTTP with the Apache client on
 * a background thread, saves it through copyInputStreamToFile, and in onPostExecute opens the
 * viewer or shows an alert. The task and the listeners share count, statusCode, dialog and the
 * static GlobalNames fields, so count and the path must be set before fileexits runs.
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
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.zalralio.budget2023.Utils.GlobalNames;
import in.zalralio.budget2023.Utils.Utils;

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

/**
 * Lists the budget documents. Each row is tied to one index in volumeFileNames. Tapping a row
 * opens the PDF saved in Downloads/budget2023, or downloads it first if it is not there.
 */
public class Volumes_Display extends AppCompatActivity {
    /**
     * The 35 row fields are bound in onCreate to views with ids of the same names. The digits in a
     * field name do not give its index. For example, rel_vol13 sets count 32 and rel_vol121 sets
     * 33, so the value the listener assigns, not the field name, decides which document opens.
     */
    RelativeLayout rel_vol11,rel_vol12,rel_vol21,rel_vol31,rel_vol32,rel_vol33,rel_vol34,rel_vol35,rel_vol36,rel_vol37,rel_vol38,rel_vol39;
    RelativeLayout rel_vol311,rel_vol312,rel_vol313,rel_vol314,rel_vol315,rel_vol310,rel_vol316,rel_vol317,rel_vol4,rel_vol5,rel_vol52;
    RelativeLayout rel_vol6,rel_vol71,rel_vol72,rel_vol73,rel_vol81,rel_vol82,rel_vol91,rel_vol10,rel_vol111,rel_vol121,rel_vol122,rel_vol13;
    Button submit;
    String[] Volumes = new String[]{};
    // index into volumeFileNames of the document being opened
    int count= 0;
    /**
     * Holds the HTTP status of the latest download, or 0 if the request or the copy threw. It is
     * written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute.
     */
    int statusCode;

    /**
     * Positions here must match the count values set in onCreate. The download path, the URL and
     * the reopened path are all built from volumeFileNames[count] + ".pdf". For example,
     * count = 3 gives "Volume-III-1", so the file is saved as
     * .../Download/budget2023/Volume-III-1.pdf. The listener for that row checks for exactly this
     * file.
     */
    String[] volumeFileNames = {"Volume-I-1","Volume-I-2","Volume-II","Volume-III-1","Volume-III-2","Volume-III-3",
            "Volume-III-4","Volume-III-5","Volume-III-6","Volume-III-7","Volume-III-8","Volume-III-9","Volume-III-10","Volume-III-11",
            "Volume-III-12","Volume-III-13","Volume-III-14","Volume-III-15","Volume-III-16","Volume-III-17","Volume-IV",
            "Volume-V-1","Volume-V-2","Volume-VI","Volume-VII-1","Volume-VII-2","Volume-VII-3","Volume-VIII-1","Volume-VIII-2",
            "Volume-IX","Volume-X","Backward-Classes","Minorites","Gender-Budget","Child-Budget","SpeechEnglish","SpeechTelugu"};

    /**
     * Kept as a field so that onPreExecute, which creates the dialog, and onPostExecute, which
     * dismisses it, work on the same instance.
     */
    ProgressDialog dialog;
    /**
     * 1024 * 8 = 8192 bytes is the largest chunk read per loop in copyInputStreamToFile. A
     * 20,000-byte body therefore needs at least three reads, for example 8192, 8192 and 3616
     * bytes, before read returns -1.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    /**
     * Only binds views and attaches listeners. No file check or download happens until a row is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls. Without the inflated layout, findViewById
        // returns null, and the setOnClickListener calls below throw.
        setContentView(R.layout.activity_volumes);
        // Each id must exist in activity_volumes. A missing one leaves the field null, and its
        // setOnClickListener call then throws a NullPointerException out of onCreate.
        rel_vol11=findViewById(R.id.rel_vol11);
        rel_vol12=findViewById(R.id.rel_vol12);
        rel_vol21=findViewById(R.id.rel_vol21);
        rel_vol31=findViewById(R.id.rel_vol31);
        rel_vol32=findViewById(R.id.rel_vol32);
        rel_vol33=findViewById(R.id.rel_vol33);
        rel_vol34=findViewById(R.id.rel_vol34);
        rel_vol35=findViewById(R.id.rel_vol35);
        rel_vol36=findViewById(R.id.rel_vol36);
        rel_vol37=findViewById(R.id.rel_vol37);
        rel_vol38=findViewById(R.id.rel_vol38);
        rel_vol39=findViewById(R.id.rel_vol39);
        rel_vol310=findViewById(R.id.rel_vol310);
        rel_vol311=findViewById(R.id.rel_vol311);
        rel_vol312=findViewById(R.id.rel_vol312);
        rel_vol313=findViewById(R.id.rel_vol313);
        rel_vol314=findViewById(R.id.rel_vol314);
        rel_vol315=findViewById(R.id.rel_vol315);
        rel_vol316=findViewById(R.id.rel_vol316);
        rel_vol317=findViewById(R.id.rel_vol317);
        rel_vol4=findViewById(R.id.rel_vol4);
        rel_vol5=findViewById(R.id.rel_vol5);
        rel_vol52=findViewById(R.id.rel_vol52);
        rel_vol6=findViewById(R.id.rel_vol6);
        rel_vol71=findViewById(R.id.rel_vol71);
        rel_vol72=findViewById(R.id.rel_vol72);
        rel_vol73=findViewById(R.id.rel_vol73);
        rel_vol81=findViewById(R.id.rel_vol81);
        rel_vol82=findViewById(R.id.rel_vol82);
        rel_vol91=findViewById(R.id.rel_vol91);
        rel_vol10=findViewById(R.id.rel_vol10);
        rel_vol111=findViewById(R.id.rel_vol111);
        rel_vol121=findViewById(R.id.rel_vol121);
        rel_vol122=findViewById(R.id.rel_vol122);
        rel_vol13=findViewById(R.id.rel_vol13);

        rel_vol11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener sets two values that must agree: count, and a filename_path that
                // ends in volumeFileNames[count] + ".pdf". If they differ, the existence check
                // looks at one file while the download writes another. Then the row downloads
                // again on every tap.
                count = 0;
                // Adding a File to a String uses the File's path, so the result is
                // <Downloads>/budget2023/Volume-I-1.pdf. The doInBackground task builds the same
                // string at the path where it saves the file.
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-I-1.pdf" ;
                // This runs after both assignments. fileexits reads GlobalNames.filename_path, and
                // the download task reads count.
                fileexits();
            }
        });
        rel_vol12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 1;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-I-2.pdf" ;
                fileexits();
            }
        });
        rel_vol21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 2;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-II.pdf" ;
                fileexits();
            }
        });
        rel_vol31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 3;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-1.pdf" ;
                fileexits();
            }
        });
        rel_vol32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 4;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-2.pdf" ;
                fileexits();
            }
        });
        rel_vol33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 5;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-3.pdf" ;
                fileexits();
            }
        });
        rel_vol34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=6;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-4.pdf" ;
                fileexits();
            }
        });
        rel_vol35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=7;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-5.pdf" ;
                fileexits();
            }
        });
        rel_vol36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=8;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-6.pdf" ;
                fileexits();
            }
        });
        rel_vol37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=9;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-7.pdf" ;
                fileexits();
            }
        });
        rel_vol38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=10;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-8.pdf" ;
                fileexits();
            }
        });
        rel_vol39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=11;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-9.pdf" ;
                fileexits();
            }
        });
        rel_vol310.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=12;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-10.pdf" ;
                fileexits();
            }
        });
        rel_vol311.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=13;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-11.pdf" ;
                fileexits();
            }
        });
        rel_vol312.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=14;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-12.pdf" ;
                fileexits();
            }
        });
        rel_vol313.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=15;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-13.pdf" ;
                fileexits();
            }
        });
        rel_vol314.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=16;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-14.pdf" ;
                fileexits();
            }
        });
        rel_vol315.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=17;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-15.pdf" ;
                fileexits();
            }
        });
        rel_vol316.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=18;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-16.pdf" ;
                fileexits();
            }
        });
        rel_vol317.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=19;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-III-17.pdf" ;
                fileexits();
            }
        });
        rel_vol4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 20 is "Volume-IV", the first entry after the seventeen Volume-III entries
                // at indices 3 to 19.
                count=20;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-IV.pdf" ;
                fileexits();
            }
        });
        rel_vol5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=21;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-V-1.pdf" ;
                fileexits();
            }
        });
        rel_vol52.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=22;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-V-2.pdf" ;
                fileexits();
            }
        });
        rel_vol6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=23;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-VI.pdf" ;
                fileexits();
            }
        });
        rel_vol71.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=24;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-VII-1.pdf" ;
                fileexits();
            }
        });
        rel_vol72.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=25;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-VII-2.pdf" ;
                fileexits();
            }
        });
        rel_vol73.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=26;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-VII-3.pdf" ;
                fileexits();
            }
        });
        rel_vol81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=27;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-VIII-1.pdf" ;
                fileexits();
            }
        });
        rel_vol82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=28;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-VIII-2.pdf" ;
                fileexits();
            }
        });
        rel_vol91.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=29;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-IX.pdf" ;
                fileexits();
            }
        });
        rel_vol10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=30;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Volume-X.pdf" ;
                fileexits();
            }
        });
        rel_vol111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 31 is "Backward-Classes", the first entry that is not a numbered volume.
                count=31;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Backward-Classes.pdf" ;
                fileexits();
            }
        });
        rel_vol13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is registered before rel_vol121, but the order of registration
                // does not matter. Only the assigned value 32, which selects "Minorites", links
                // the row to its file.
                count=32;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Minorites.pdf" ;
                fileexits();
            }
        });
        rel_vol121.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 33 selects "Gender-Budget". This row's field is rel_vol121, not one named after
                // index 33.
                count=33;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Gender-Budget.pdf" ;
                fileexits();
            }
        });
        rel_vol122.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 34 selects "Child-Budget", the highest index any listener sets.
                count=34;
                GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+"Child-Budget.pdf" ;
                fileexits();
            }
        });

    }
    /**
     * Decides between opening and downloading from one existence check on
     * GlobalNames.filename_path. Any exception thrown on the way, for example by File.exists or
     * startActivity, is printed and the tap then has no visible effect.
     */
    public void fileexits(){
        try{
               // The File only serves the existence test. A directory at that path would also
               // count as existing.
               File f = new File(GlobalNames.filename_path);
               if(!f.exists()) {
                   // A new task object is created on every tap, because a single AsyncTask
                   // instance can be executed only once.
                   new backgroundPDFDisplay().execute();
               }
               else{
                   Log.d("BudgetBooks", "elelelelel");//else condition
                   // The intent carries no extras. The only document reference this class sets is
                   // GlobalNames.filename_path, which the listener has just written.
                   Intent i = new Intent(Volumes_Display.this, PagesDisplayScreen.class);
                   startActivity(i);
               }

       }catch(Exception e){
           e.printStackTrace();
       }
    }
    /**
     * Copies the whole stream into file in DEFAULT_BUFFER_SIZE chunks. The false flag truncates an
     * existing file instead of appending, so a repeated download replaces the old copy. Only the
     * output stream is closed here; inputStream is left open for the caller. An IOException from
     * reading or writing deletes the file, so the next tap downloads it again, and goes to the
     * caller.
     */
    private static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException{

        // Try-with-resources closes outputStream before the catch block runs, so the file is
        // closed by the time it is deleted.
        try (FileOutputStream outputStream = new FileOutputStream(file, false)) {
            int read;
            byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
            // Only bytes 0 to read-1 are written on each pass. A short final chunk therefore does
            // not carry leftover bytes from the earlier, fuller chunk.
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
        } catch (IOException e) {
            // The result of delete is not checked, and the original exception is rethrown
            // unchanged.
            file.delete();
            throw e;
        }
    }
    /**
     * Downloads volumeFileNames[count] into Downloads/budget2023 under the same name the
     * listeners check for. onPostExecute then opens the viewer or shows an alert based on
     * statusCode.
     */
    class backgroundPDFDisplay extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before doInBackground starts, so the dialog is already up when the
         * network request begins.
         */
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Volumes_Display.this, "", "please wait  ...");
            // A non-cancelable modal dialog stays up for the whole download, so no other row can
            // be tapped. That keeps count fixed while doInBackground and onPostExecute both read
            // volumeFileNames[count].
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Cleared before the request, so a failure before getContent leaves null here
                // rather than the stream from the previous download.
                GlobalNames.inputStream2 = null;
                HttpClient httpClient = new DefaultHttpClient();

                // The server file name and the local file name both come from
                // volumeFileNames[count]. Renaming an entry changes both.
                HttpGet httpget = new HttpGet("https://budget-books.example/uploads/budget-2021-22-books/"+volumeFileNames[count]+".pdf");
                Log.d("BudgetBooks", "logi...URL "+"https://budget-books.example/uploads/budget-2021-22-books/"+volumeFileNames[count]+".pdf");
                httpget.setHeader("Content-type", "application/pdf");

                // Blocks until the response headers arrive. This must run off the UI thread,
                // because a network call on the main thread throws NetworkOnMainThreadException.
                HttpResponse response = httpClient.execute(httpget);
                StatusLine statusLine = response.getStatusLine();
                // Any status reaches this point, including 404 or 500. The status is only acted on
                // below, when the code decides whether to copy the body.
                statusCode = statusLine.getStatusCode();

                HttpEntity httpEntity = response.getEntity();

                Log.d("BudgetBooks","statusCode ::" +statusCode);

                // If the response has no entity, getEntity returns null and this call throws. The
                // outer catch then sets statusCode to 0, so the user sees "No Data Found".
                GlobalNames.inputStream2  = httpEntity.getContent();

                try {
                    File f = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), "/budget2023");
                    if(!f.exists()){
                        Log.d("BudgetBooks", "ififififif");

                        // mkdirs also creates any missing parent directories. Neither call throws
                        // on failure. A directory that could not be made shows up later as an
                        // IOException from FileOutputStream during the copy.
                        f.mkdir();
                        f.mkdirs();
                    }
                    else{
                        Log.d("BudgetBooks", "elelelelel");//else condition
                    }


                    // This is the same path the listener for index count builds, so after a
                    // successful copy the next tap on that row finds the file and skips the
                    // download.
                    File file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS) + "/" + "budget2023" + "/"+volumeFileNames[count]+".pdf");

                    //copy the file to your created path. Only a 200 or 201 body is the document;
                    // an error page saved here would be opened as one on the next tap.
                    if (statusCode == 200 || statusCode == 201) {
                        // For any status other than 200 or 201 the body is left unread and no file
                        // is created. The row therefore tries to download again on its next tap.
                        copyInputStreamToFile(GlobalNames.inputStream2, file);
                    }

                    // Logs the target path even when nothing was written because of the status
                    // check.
                    Log.d("BudgetBooks",file.getAbsolutePath());

                } catch (IOException e) {
                    // Covers copy failures as well. copyInputStreamToFile has already deleted the
                    // partial file, and the 0 here makes the user see "No Data Found" even though
                    // the server returned 200.
                    statusCode = 0;
                    e.printStackTrace();
                }
                // Releases the connections held by this client once the body has been copied or
                // skipped.
                httpClient.getConnectionManager().shutdown();

            } catch (Exception e) {
                statusCode = 0;
                e.printStackTrace();
            }
            // The task's result type is Void. The outcome reaches onPostExecute only through the
            // statusCode field.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                // The dialog is dismissed first, so the viewer or the alert appears with no
                // progress dialog over it.
                dialog.dismiss();

                // statusCode is the field written by doInBackground. AsyncTask runs onPostExecute
                // after doInBackground returns, so the value is visible here. Only 200 or 201
                // opens the viewer. 400 or 401 is shown as an expired session, and every other
                // code, or 0 after a request or copy that threw, as no data.
                if(statusCode==200 || statusCode== 201){

                    // This rebuilds the same path the listener set for this count. The viewer then
                    // gets the file that was just written, in the format that the existence check
                    // in fileexits uses.
                    GlobalNames.filename_path =Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS)+"/budget2023/"+volumeFileNames[count]+".pdf";

                    Intent i = new Intent(Volumes_Display.this, PagesDisplayScreen.class);
                    startActivity(i);

                }
                else if(statusCode==400 || statusCode== 401){

                    Utils.showAlert(Volumes_Display.this, "Alert", "Session Expired Please Relogin", false);
                }
                else{
                    Utils.showAlert(Volumes_Display.this, "Alert", "No Data Found",false);
                }

            }catch(Exception e){
                // Reached if startActivity or showAlert throws. dismiss is called again here so
                // that the dialog still goes away.
                e.printStackTrace();
                dialog.dismiss();

            }
            // Called after all handling, so the base class's onPostExecute comes last.
            super.onPostExecute(result);
        }
    }
}
