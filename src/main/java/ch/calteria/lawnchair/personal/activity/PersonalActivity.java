package ch.calteria.lawnchair.personal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ch.calteria.lawnchair.personal.personality.wallpaper.WallpaperFragment;

/**
 * The app's launch screen: the wallpaper tabs.
 */
public class PersonalActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(android.R.id.content, new WallpaperFragment())
          .commit();
    }
  }
}
