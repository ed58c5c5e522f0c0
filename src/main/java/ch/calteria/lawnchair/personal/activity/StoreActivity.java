/*
 * Builds and shows a store with point earning off under the title "Recommend", then finishes this
 * activity within the same onCreate.
 */
package ch.calteria.lawnchair.personal.activity;

import android.app.Activity;
import android.os.Bundle;

import com.appsflyer.adx.store.Store;

public class StoreActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Store.Builder(this)
                .setEnableEarnPoint(false)
                .setTitle("Recommend")
                .build()
                .show();
        finish();
    }
}
