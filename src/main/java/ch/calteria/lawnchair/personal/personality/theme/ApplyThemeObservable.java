package ch.calteria.lawnchair.personal.personality.theme;

import android.content.Context;
import android.content.Intent;

import ch.calteria.lawnchair.personal.util.AppSetting;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Applies a theme: the launcher's icon pack becomes the theme's folder, or a store theme's
 * package. Emits 100 once done, then starts the launcher's screens anew under the new icon pack,
 * which closes the preview.
 */
public class ApplyThemeObservable implements ObservableOnSubscribe<Integer> {

  public Context context;
  public Theme theme;

  public ApplyThemeObservable(Context context, Theme theme) {
    this.context = context.getApplicationContext();
    this.theme = theme;
  }

  @Override
  public void subscribe(ObservableEmitter<Integer> emitter) {
    new AppSetting(context).setIconPack(theme.isNeedInstallFromStore() ? theme.getPackageName() : theme.getId());
    emitter.onNext(100);
    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    emitter.onComplete();
  }
}
