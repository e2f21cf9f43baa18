/*
 * Shows the PDF at GlobalNames.filename_path as vertically paged views through PDFPagerAdapter,
 * with a page counter that fades out after a delay. Below Lollipop the animator shows its second
 * child and no adapter is built; from Lollipop on, setPDF fills the pager. Page changes go from
 * the pager listener to onPageSelected, which stores the position and redraws the counter. The
 * screen also offers the same sequential sync of all publications as the menu, with its own count
 * and statusCode.
 */
package in.zalralio.budget2023;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import in.zalralio.budget2023.Adapter.PDFPagerAdapter;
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

public class PagesDisplayScreen  extends AppCompatActivity {
    ViewAnimator animator;
    /**
     * Zero-based index of the page shown; the counter displays it plus one.
     */
    protected Integer currentPosition = 0;
    TextView back,sync,pages, tvlab;
    Button speech,brief,volume;
    private PDFPagerAdapter pagerAdapter;
    ProgressDialog dialog_sync;
    VerticalViewPager pager;
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    /**
     * Index into volumeFileNames for this screen's sync. It is separate from MenuScreen's count,
     * so a sync started here begins at the first entry.
     */
    int count=0;
    int statusCode;
    ProgressDialog dialog;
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
        setContentView(R.layout.activity_viewpdf);

        pager = findViewById(R.id.pager);
        pages = findViewById(R.id.pages);
        animator = findViewById(R.id.animator);
        back=findViewById(R.id.btnback);
        sync=findViewById(R.id.sink);
        tvlab=findViewById(R.id.tvlab);
        // The title is read once, at creation, from the value the previous screen set.
        tvlab.setText(GlobalDeclarations.budget_booknames);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu and finishes this viewer instead of returning through the back
                // stack.
                Intent i=new Intent(PagesDisplayScreen.this,MenuScreen.class);
                startActivity(i);
                finish();
            }
        });
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is needed for each tap, because an AsyncTask runs only once. After a
                // failure, the next tap retries the entry at count.
                new backgroundSynchronise().execute();
            }
        });

        // Child 0 holds the pager and child 1 is shown in its place below Lollipop. On that path
        // setPDF never runs, so pagerAdapter stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.animator.setDisplayedChild(1);
        }else{
            setPDF();
        }
        this.pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PagesDisplayScreen.this.onPageSelected(position);
            }
        });

    }

    public void onPageSelected(int position) {
        this.currentPosition = position;
        updatePageCounter();

    }

    private void setPDF() {
        // Opens the file whose path the caller stored in GlobalNames before starting this
        // activity.
        File pdfFile = new File(GlobalNames.filename_path);
        this.animator.setDisplayedChild(0);
        this.pagerAdapter = new PDFPagerAdapter(this, pdfFile);
        this.pager.setAdapter(this.pagerAdapter);
        // Shows the starting counter, for example "1/12" for a 12-page file.
        updatePageCounter();
    }

    /**
     * Same copy as the menu's: it truncates first, closes only the output, and a failure partway
     * deletes the file.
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
            file.delete();
            throw e;
        }
    }
    /**
     * Needs pagerAdapter, so it is only reached after setPDF. For example, position 4 of 12 pages
     * shows "5/12".
     */
    public void updatePageCounter() {
        this.pages.setText((this.currentPosition + 1) + "/" + this.pagerAdapter.getCount());
        // Cancels any running fade so the new count starts fully visible.
        this.pages.clearAnimation();
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);
        // The count stays visible for 4000 ms, fades over 1000 ms, and fillAfter keeps it hidden
        // until the next page change.
        fadeOut.setStartOffset(4000);
        fadeOut.setFillAfter(true);
        this.pages.startAnimation(fadeOut);
    }
    /**
     * Same sequential download as the menu's sync: one task per volumeFileNames entry, each
     * started from the previous onPostExecute. Files are only written to disk; the document
     * already open is not reloaded.
     */
    class backgroundSynchronise extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The non-cancelable dialog blocks the viewer until onPostExecute dismisses it.
            dialog_sync = ProgressDialog.show(PagesDisplayScreen.this, "", "please wait  ...");
            dialog_sync.setCancelable(false);
            dialog_sync.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                GlobalNames.inputStream2 = null;
                HttpClient httpclient= new DefaultHttpClient();
                // For example, count 0 requests URL_Main + "Volume-I-1.pdf".
                HttpGet httpget = new HttpGet(WebServicePatterns.URL_Main+volumeFileNames[count]+".pdf");
                Log.d("jdoe","logi...URL "+WebServicePatterns.URL_Main+volumeFileNames[count]+".pdf");
                httpget.setHeader("Content-type", "application/pdf");
                HttpResponse response = httpclient.execute(httpget);
                StatusLine statusLine = response.getStatusLine();
                // Stored before the body is handled so onPostExecute can choose its alert from it.
                statusCode = statusLine.getStatusCode();
                HttpEntity entity = response.getEntity();
                Log.d("jdoe", "statusCode ::" + statusCode);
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

                        // The "Volume-VI" entry overwrites the same file the brief viewer uses.
                        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/budget2023/"+volumeFileNames[count]+".pdf");

                        copyInputStreamToFile(GlobalNames.inputStream2, file);
                        Log.d("jdoe", file.getAbsolutePath());

                    }
                } catch (IOException e) {
                    // A failed copy has already deleted the partial file. The code 0 then stops
                    // the chain at this entry.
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
                dialog_sync.dismiss();

                // Only 400 and 401 are shown as an expired session; every other failure shows "No
                // Data Found". A request or copy that throws sets statusCode to 0.
                if (statusCode != 200 && statusCode != 201) {
                    if (statusCode == 400 || statusCode == 401 ) {
                        Utils.showAlert(PagesDisplayScreen.this, "Alert", "Session Expired Please Relogin", false);
                    } else {
                        Utils.showAlert(PagesDisplayScreen.this, "Alert", "No Data Found", false);
                    }
                } else if(count==volumeFileNames.length-1){
                    Log.d("jdoe", "count..."+count);
                    count=0;
                }else{
                    // download the next publication in the list
                    count++;
                    // The next task opens its own dialog in onPreExecute, so one dialog appears
                    // for each file in turn.
                    new backgroundSynchronise().execute();
                }
            }catch (Exception e){
                e.printStackTrace();
                dialog_sync.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }
}
