/*
 * Launch screen that shows a progress bar for six seconds and then opens IndexScreen. SplashTimer,
 * an inner CountDownTimer, advances the bar once a second. When it finishes, it starts IndexScreen
 * and finishes the splash, so Back does not return to it.
 */
package com.melvalia.face.warp.stretch.photos;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    public ProgressBar progressBar;
    public SplashTimer splashTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        splashTimer=new SplashTimer();
        splashTimer.start();
    }

    @Override
    public void onDestroy() {
        // A splash closed before the timer ends opens nothing.
        splashTimer.cancel();
        super.onDestroy();
    }

    public final class SplashTimer extends CountDownTimer{
        public SplashTimer(){
            // 6000 ms in total, with a tick every 1000 ms.
            super(6000, 1000);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down by integer division. With a bar max of 6, 3500 ms
            // left gives 3, so the bar is set to 3 and fills as time runs out.
            int progress=(int)(millisUntilFinished/1000);
            progressBar.setProgress(progressBar.getMax()-progress);
        }

        @Override
        public void onFinish() {
            Splash.this.startActivity(new Intent(Splash.this, IndexScreen.class));
            finish();
        }
    }

}
