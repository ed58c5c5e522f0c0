package ch.calteria.lawnchair.personal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ch.calteria.lawnchair.personal.personality.wallpaper.WallpaperFragment;

import com.appsflyer.adx.ads.MonsterAdsSdk;

/**
 * The app's launch screen: the wallpaper tabs. It starts the ads SDK.
 */
public class PersonalActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MonsterAdsSdk.init(this);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, new WallpaperFragment())
          .commit();
    }
  }
}
