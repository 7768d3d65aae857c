// Stand-in for the image-picker library's main screen (not served by any registry): asks the system
// picker for one picture and hands its Uri (as intent data) to the configured clip activity.
package com.tianrun.multiimageselectorlovetuzitong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MultiImageSelectorMainActivity extends Activity {
  public static final int REQUEST_PICK_IMAGE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
      pick.setType("image/*");
      startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != REQUEST_PICK_IMAGE) return;
    Class<?> clip = MultiImageSelectorCommonConfig.getClipImageActivityClass();
    if (resultCode == RESULT_OK && data != null && data.getData() != null && clip != null) {
      startActivity(new Intent(this, clip).setData(data.getData()));
    }
    finish();
  }
}
