/*
 * Shows the list of budget volumes as rows. When a row is tapped, it opens that volume's PDF,
 * downloading it first if the local copy is missing. A tap stores the chosen entry's path and name
 * in static globals and computes the local file path; fileexits then either starts the viewer
 * screen or runs the backgroundPDFDisplay task. That task shows a blocking dialog, fetches
 * URL_Main plus the path plus .pdf, and saves a 200 or 201 response under Downloads/budget2023
 * through copyInputStreamToFile. Back on the UI thread, it opens the viewer or shows a message
 * chosen by the status code.
 */
package in.zalralio.budget2023.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.zalralio.budget2023.PagesDisplayScreen;
import in.zalralio.budget2023.R;
import in.zalralio.budget2023.Utils.GlobalDeclarations;
import in.zalralio.budget2023.Utils.GlobalNames;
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

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.MyViewHolder> {

    Context context;
    String clickedItemId;
    /**
     * 8 KiB (1024 * 8 = 8192 bytes), the chunk size that copyInputStreamToFile reads and writes on
     * each pass of its loop.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;
    String resJson;
    String fromdate, todate, Fornateddate;
    private Activity activity;
    private ArrayList<Resultsbean> volumes;
    private static LayoutInflater inflater = null;
    public String resTokens, Resp_res, resMsgs;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute; both run on the UI thread, so this
     * field links the two ends of one download.
     */
    ProgressDialog dialog;
    /**
     * Written on the background thread and read in onPostExecute; 0 marks a request or a save that
     * threw.
     */
    private int statusCode;

    /**
     * The list is kept by reference, so later changes to it show up in getItemCount.
     */
    public ResultsAdapter(Context context, ArrayList<Resultsbean> volumes) {
        this.context=context;
        this.volumes = volumes;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }





    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, since RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlist, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ResultsAdapter.MyViewHolder holder,  int position) {
        holder.tv1.setText(volumes.get(position).getNumbervol());
        holder.tv_desc.setText(volumes.get(position).getName());

        // The listener keeps the position this row was bound with; filterList rebinds every row,
        // so the position is refreshed whenever the list is swapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These globals must be set before fileexits runs, because it and the download
                // task read them instead of taking arguments. Example: a path of Volume-II gives
                // the local file Downloads/budget2023/Volume-II.pdf.
                GlobalDeclarations.volume_paths=volumes.get(position).getFilepath();
                GlobalDeclarations.budget_booknames=volumes.get(position).getName();
                GlobalNames.filename_path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+ GlobalDeclarations.volume_paths+".pdf";
                Log.d("appdebug","Volumen name :  "+GlobalDeclarations.volume_paths);
                Log.d("appdebug","Volumen name :  "+GlobalDeclarations.volumename);
                fileexits();
            }
        });


    }

    @Override
    public int getItemCount() {
        return volumes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv1,tv_desc,date,leav_s,app_lea;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv1=itemView.findViewById(R.id.tv1);
            tv_desc=itemView.findViewById(R.id.tv_desc);

        }
    }
    class backgroundPDFDisplay extends AsyncTask<Void,Void, Void> {


        @Override
        protected void onPreExecute() {
            // ProgressDialog.show already displays the dialog; setCancelable(false) stops the back
            // key from closing it while the download runs.
            dialog =  ProgressDialog.show(context,"","please wait  ...");
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {


                GlobalNames.inputStream2 =  null;
                HttpClient httpClient = new DefaultHttpClient();
                // Example: a path of Volume-I-1 requests URL_Main followed by Volume-I-1.pdf.
                HttpGet httpget = new HttpGet(WebServicePatterns.URL_Main+ GlobalDeclarations.volume_paths +".pdf");
                Log.d("appdebug", "logi...URL " + WebServicePatterns.URL_Main+ GlobalDeclarations.volume_paths +".pdf");
                httpget.setHeader("Content-type", "application/pdf");
                HttpResponse httpResponse = httpClient.execute(httpget);
                StatusLine statusLine = httpResponse.getStatusLine();
                // Kept in the field rather than a local variable so that onPostExecute, which runs
                // later on the UI thread, can pick the outcome.
                statusCode = statusLine.getStatusCode();
                HttpEntity httpEntity = httpResponse.getEntity();
                Log.d("appdebug", "statusCode ::"+statusCode);

                // The body stream is stored in a static field; it is only read when the status is
                // 200 or 201.
                GlobalNames.inputStream2 = httpEntity.getContent();

                try {
                    if (statusCode == 200 || statusCode == 201) {


                        File direct1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"/budget2023");


                        if (!direct1.exists()) {
                            Log.d("appdebug","ififififif");
                            // mkdir creates only the last folder, while mkdirs also creates any
                            // missing parents, so the second call covers what the first cannot.
                            direct1.mkdir();
                            direct1.mkdirs();

                        }
                        else
                        {
                            Log.d("appdebug","elelelelel");

                        }
                        // Same path the click handler stored in GlobalNames.filename_path, so the
                        // next tap on this row finds the file and skips the download.
                        File createFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+ GlobalDeclarations.volume_paths+".pdf" );
                        copyInputStreamToFile(GlobalNames.inputStream2, createFile);
                        Log.d("appdebug",createFile.getAbsolutePath() );
                    }
                }
                catch (IOException e) {
                    // A failed save becomes status 0, so onPostExecute shows No Data Found instead
                    // of opening the viewer; copyInputStreamToFile has already deleted the partial
                    // file.
                    statusCode = 0;
                    e.printStackTrace();
                }
                // Releases the client's connections; an exception thrown before this point skips
                // it and goes to the outer catch.
                httpClient.getConnectionManager().shutdown();

            } catch (Exception e) {
                // Any other failure, such as a request that cannot connect, also ends as status 0.
                statusCode = 0;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try{
                dialog.dismiss();
                // Outcome by status: 200 or 201 opens the viewer; 400, 401, 404, 500 or 501 shows
                // the not-yet-published notice; anything else, including 0 from a failure or, for
                // example, 403, shows No Data Found.
                if(statusCode == 200 || statusCode == 201){
                    GlobalNames.filename_path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/budget2023/"+ GlobalDeclarations.volume_paths+".pdf";
                    Intent i=new Intent(context, PagesDisplayScreen.class);
                    context.startActivity(i);
                }
                else if(statusCode == 400 ||statusCode == 404 || statusCode == 401 || statusCode == 500 || statusCode == 501){
                    Toast.makeText(context, "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e){
                e.printStackTrace();
                // Dismissing here as well keeps the blocking dialog from staying on screen when
                // the branch above throws.
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Copies until read returns -1 and writes only the bytes actually read, since the last chunk
     * is usually shorter than the buffer. The false flag overwrites any existing file. The input
     * stream is left open. A failure partway deletes the file, so the next tap downloads it again.
     */
    private static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {
        // Try-with-resources closes the output stream before the catch block runs, so the delete
        // acts on a closed file.
        try (FileOutputStream outputStream = new FileOutputStream(file, false)) {
            int read;
            byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    /**
     * Swaps in the new list by reference without copying, leaving the list passed to the
     * constructor unchanged; notifyDataSetChanged then redraws every row with the new count and
     * contents.
     */
    public void filterList(ArrayList<Resultsbean> filteredList) {
        volumes = filteredList;

        notifyDataSetChanged();
    }
    // Opens the PDF if it is already downloaded, otherwise downloads it first
    public void fileexits(){
        try {
            // GlobalNames.filename_path must already hold the path set by the click handler; if it
            // is null, new File throws NullPointerException, which the catch below only logs.
            File f = new File(GlobalNames.filename_path);
            // Only existence is checked, so a file saved on an earlier run is opened again without
            // fetching a fresh copy; on a miss, the task opens the viewer itself after a
            // successful save.
            if (!f.exists()) {

                new backgroundPDFDisplay().execute();
            } else {

                Log.d("appdebug","elelelelel");


                // The intent carries no extras; the chosen file is left in
                // GlobalNames.filename_path and GlobalDeclarations.
                Intent i=new Intent(context, PagesDisplayScreen.class);
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
