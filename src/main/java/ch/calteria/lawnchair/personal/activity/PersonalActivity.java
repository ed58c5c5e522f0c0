package ch.calteria.lawnchair.personal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ch.calteria.lawnchair.personal.personality.wallpaper.WallpaperFragment;

import com.appsflyer.adx.ads.MonsterAdsSdk;
import com.appsflyer.adx.iap.IapHelper;

/**
 * The app's launch screen: the wallpaper tabs. It starts the ads SDK, and billing once per start,
 * which checks the remove-ads purchases.
 */
public class PersonalActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MonsterAdsSdk.init(this);
    if (savedInstanceState == null) {
      IapHelper.getInstance(this).init();
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, new WallpaperFragment())
          .commit();
    }
  }
}
