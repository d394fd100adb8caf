package axon.apps.einsteinssintelligence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Settings | Legal screen. It shows the legal notice and, for free users, the unlock panel that
 * opens Premium.
 */
public class Brain_settings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brain_settings);

        // Every caller passes "isPremium"; a missing key reads as false.
        final boolean isPremium = getIntent().getBooleanExtra("isPremium", false);

        if (isPremium) {
            findViewById(R.id.unlock_premium).setVisibility(View.GONE);
        } else {
            ((Button) findViewById(R.id.unlock_premium_button)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent premiumPanel = new Intent(getApplicationContext(), Premium.class);
                        premiumPanel.putExtra("isPremium", isPremium);
                        startActivity(premiumPanel);
                    }
                }
            );
        }
    }
}
