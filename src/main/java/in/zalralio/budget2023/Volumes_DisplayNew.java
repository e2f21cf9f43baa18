/*
 * Shows a searchable list of budget volumes parsed from a bundled JSON string, and downloads the
 * volume PDFs to shared storage one at a time. On creation, backgroundVolumes fills the shared
 * GlobalNames.Result_response list and binds a ResultsAdapter to it. Every edit in the search box
 * then filters that list. Tapping sync starts backgroundSynchronise, which fetches
 * volumeNames[count]; on success its onPostExecute increments count and starts a new task. The
 * fields count and statusCode carry state between the background and main-thread halves of each
 * task, and count also carries across taps.
 */
package in.zalralio.budget2023;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.budget2023.Adapter.ResultsAdapter;
import in.zalralio.budget2023.Utils.GlobalDeclarations;
import in.zalralio.budget2023.Utils.GlobalNames;
import in.zalralio.budget2023.Utils.JsonDataBean;
import in.zalralio.budget2023.Utils.Utils;
import in.zalralio.budget2023.Utils.WebServicePatterns;
import in.zalralio.budget2023.bean.Resultsbean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Volumes_DisplayNew extends AppCompatActivity {
    /**
     * Size in bytes of each read in copyInputStreamToFile.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    TextView brief,back,volume,speech,tvlab,sync;
    RecyclerView recyclerView;
    ResultsAdapter resultsAdapter;
    Button submit ;
    EditText search;
    String dataprocess;
    ProgressDialog dialog;
    ProgressDialog dialog_sync;
    RelativeLayout rel_vol6,rel_vol4,rel_vol5,rel_vol52,rel_vol10,rel_vol11,rel_vol111,rel_vol12,rel_vol121,rel_vol122,rel_vol13,
            rel_vol21,rel_vol31,rel_vol32,rel_vol33,rel_vol34,rel_vol35,rel_vol36,rel_vol37,rel_vol38,rel_vol39,rel_vol310,rel_vol311,rel_vol312,
            rel_vol313,rel_vol314,rel_vol315,rel_vol316,rel_vol317,rel_vol71,rel_vol72,rel_vol73,rel_vol81,rel_vol82,rel_vol91;

    /**
     * Written by the sync task's doInBackground and read by its onPostExecute. A value of 0 means
     * the request or the copy threw.
     */
    int statusCode;
    String[] Volumes = new String[]{};

    /**
     * Index into volumeNames of the next volume to download. It stays on the activity, so a later
     * tap resumes from here.
     */
    int count = 0;

    /**
     * Each name is used both as the URL suffix before ".pdf" and as the saved file name. For
     * example, "Volume-II" gives URL_Main + "Volume-II.pdf" and
     * Downloads/budget2023/Volume-II.pdf.
     */
    String[] volumeNames = new String[]{"Volume-I-1", "Volume-I-2", "Volume-II", "Volume-III-1", "Volume-III-2", "Volume-III-3",
            "Volume-III-4", "Volume-III-5", "Volume-III-6", "Volume-III-7", "Volume-III-8", "Volume-III-9", "Volume-III-10", "Volume-III-11",
            "Volume-III-12", "Volume-III-13", "Volume-III-14", "Volume-III-15", "Volume-III-16", "Volume-III-17", "Volume-IV", "Volume-V-1",
            "Volume-V-2", "Volume-VI", "Volume-VII-1", "Volume-VII-2", "Volume-VII-3", "Volume-VIII-1", "Volume-VIII-2", "Volume-IX",
            "Backward-Classes", "Minorites", "Gender-Budget", "Child-Budget", "SpeechEnglish", "SpeechTelugu"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volumesnew);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        search=findViewById(R.id.search);
        back=findViewById(R.id.btnback);
        sync=findViewById(R.id.sink);
        tvlab=findViewById(R.id.tvlab);

        tvlab.setText(GlobalDeclarations.budget_booknames);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to MenuScreen and finishes this activity, so it does not stay on the
                // back stack.
                Intent i = new Intent(Volumes_DisplayNew.this,MenuScreen.class);
                startActivity(i);
                finish();
            }
        });
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new task object is needed on each tap because an AsyncTask instance can
                // execute only once. It starts from the current count.
                new backgroundSynchronise().execute();
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box. Empty text matches every item,
                // because contains("") is true, so the full list comes back.
                filter(s.toString());
            }
        });
        // The list is parsed off the main thread behind a dialog that cannot be cancelled. The
        // adapter exists only once this task reaches onPostExecute.
        new backgroundVolumes().execute();
    }

    /**
     * Matches case-insensitively on a substring of either the name or the volume number. The
     * result is a new list built from the full GlobalNames.Result_response, so the source list
     * itself is never shrunk. For example, "iii" keeps every entry whose name or number contains
     * "III".
     */
    private void filter(String text) {
        ArrayList<Resultsbean> filteredList = new ArrayList<>();
        for (Resultsbean item : GlobalNames.Result_response) {
            if (item.getName().toLowerCase().contains(text.toLowerCase()) || item.getNumbervol().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        resultsAdapter.filterList(filteredList);
    }

    // Parses the bundled volume list JSON into GlobalNames.Result_response
    class backgroundVolumes extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            // The user cannot dismiss this dialog; it closes only in onPostExecute.
            dialog = ProgressDialog.show(Volumes_DisplayNew.this, "", "please wait  ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The data comes from a static string in JsonDataBean, so no network is involved.
                dataprocess = JsonDataBean.jsonstring;

                try {
                    JSONArray js = new JSONArray(dataprocess);
                    // Clearing first means a second run of this task replaces the entries instead
                    // of appending duplicates.
                    GlobalNames.Result_response.clear();
                    for (int i = 0; i <js.length() ; i++) {

                        Resultsbean entry = new Resultsbean();
                        JSONObject c = js.getJSONObject(i);
                        // getString throws JSONException when a key is missing. That ends the
                        // loop, and the entries added before it stay in the list.
                        String name = c.getString("name");
                        entry.setName(name);
                        String numberVol = c.getString("numberVol");
                        entry.setNumbervol(numberVol);
                        String path= c.getString("path");
                        entry.setFilepath(path);
                        GlobalNames.Result_response.add(entry);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                dialog.dismiss();
                // The adapter starts on the shared full list. filter later hands it filtered
                // copies of that list.
                resultsAdapter = new ResultsAdapter(Volumes_DisplayNew.this, GlobalNames.Result_response);
                recyclerView.setAdapter(resultsAdapter);
            }catch (Exception e)
            {
                e.printStackTrace();
                // The dialog is also dismissed on failure, so it does not stay on screen if
                // building the adapter throws.
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    private static void copyInputStreamToFile(final InputStream inputStream, final File file) throws IOException {
        // Passing false opens the file for overwrite, so an earlier copy of the volume is
        // replaced. Try-with-resources closes the output stream on every path.
        try (final FileOutputStream outputStream = new FileOutputStream(file, false /* append */)) {
            int read;
            final byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
            // read returns -1 at end of stream. Only the first read bytes of each chunk are
            // written, so a short final chunk adds no stale bytes.
            while ((read = inputStream.read(bytes)) != -1) {

                // Write bytes to our file
                outputStream.write(bytes, 0, read);

            }
        } catch (final IOException e) {
            // A part of a volume is no use; the next download starts it again.
            file.delete();
            throw e;
        }
    }


    // Downloads the volume PDFs one after another into Downloads/budget2023
    class backgroundSynchronise extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            dialog_sync = ProgressDialog.show(Volumes_DisplayNew.this, "", "please wait  ...");
            dialog_sync.setCancelable(false);
            dialog_sync.show();
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The shared stream is reset so that a stream left over from a previous volume is
                // not reused.
                GlobalNames.inputStream2 = null;
                HttpClient httpClient = new DefaultHttpClient();
                // For count 3, this requests URL_Main + "Volume-III-1.pdf".
                HttpGet httpget = new HttpGet(WebServicePatterns.URL_Main+volumeNames[count]+".pdf");
                Log.d("BudgetSync","logi...URL "+WebServicePatterns.URL_Main+volumeNames[count]+".pdf");
                httpget.setHeader("Content-type", "application/pdf");
                HttpResponse response = httpClient.execute(httpget);
                StatusLine statusLine = response.getStatusLine();
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                Log.d("BudgetSync", "statusCode ::" + statusCode);
                // The body stream is taken before the status check, but it is read only when the
                // status is 200 or 201.
                GlobalNames.inputStream2 = entity.getContent();
                try {


                    if (statusCode == 200 || statusCode == 201) {

                        // This creates Downloads/budget2023 when it is missing; mkdirs also
                        // creates any missing parent folders.
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/budget2023");

                        if (!folder.exists()) {
                            Log.d("BudgetSync", "ififififif");
                            folder.mkdir();
                            folder.mkdirs();
                        } else {
                            Log.d("BudgetSync", "elelelelel");
                        }


                        // This is the folder above plus the volume name and ".pdf".
                        File f=new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS)+"/budget2023/"+volumeNames[count]+".pdf");
                        copyInputStreamToFile(GlobalNames.inputStream2, f);

                        Log.d("BudgetSync", f.getAbsolutePath());
                    }
                }catch (IOException e){
                    // Zeroing the status makes onPostExecute show "No Data Found" and keep count
                    // where it is. copyInputStreamToFile has already deleted the partial file.
                    statusCode = 0;
                    e.printStackTrace();
                }
                // The connection manager is shut down after each volume. An exception caught by
                // the outer handler skips this line.
                httpClient.getConnectionManager().shutdown();
            }catch (Exception e)
            {
                // Any other failure, such as a network error or an exception thrown while reading
                // the response, is also reported as 0.
                statusCode = 0;
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                dialog_sync.dismiss();
                // The chain moves forward only on 200 or 201. Any other status, or 0 after a
                // request or copy that threw, leaves count unchanged, so the next tap on sync
                // retries the same volume.
                if (statusCode == 200 || statusCode == 201) {
                    // volumeNames holds 36 names, so the chain stops after index 35,
                    // "SpeechTelugu", and the next tap starts over at 0.
                    if(count >= volumeNames.length - 1){
                        Log.d("BudgetSync","count..."+count);
                        count = 0;
                    }else {
                        // count is incremented before the next task starts, so that task fetches
                        // the next name. For example, after "Volume-II" at index 2 comes
                        // "Volume-III-1". Each task is started from onPostExecute, so downloads
                        // never overlap.
                        count++;
                        new backgroundSynchronise().execute();
                    }}else if (statusCode == 400 || statusCode == 401 || statusCode == 404
                        || statusCode == 500 || statusCode == 501) {
                    // These five codes stop the chain with a notice that the publications are not
                    // yet available. count is unchanged.
                    Utils.showAlert(Volumes_DisplayNew.this, "AP Budget",
                            "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.", false);

                }else {
                    // This covers every other status, including the 0 set after an exception.
                    Utils.showAlert(Volumes_DisplayNew.this, "Alert",
                            "No Data Found",false);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                // The dialog is also dismissed when showing the alert or starting the next task
                // throws.
                dialog_sync.dismiss();
            }
            super.onPostExecute(result);
        }
    }
}
