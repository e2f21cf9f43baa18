/*
 * Home screen shown after the splash: it inflates its layout and wires its one button to open the
 * publications menu screen.
 */
package in.zalralio.budget2023;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, opened after the splash. Its one control opens the menu of budget publications.
 */
public class MainActivity extends AppCompatActivity {

    Button publications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The button can only be found after setContentView has inflated the layout; before it,
        // findViewById returns no view.
        publications=findViewById(R.id.publications);
        publications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,MenuScreen.class);
                startActivity(i);
            }
        });
    }
}
