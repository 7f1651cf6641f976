/*
 * Runnable that hides the given view by setting it GONE, so it stops taking layout space; a null
 * view makes run do nothing.
 */
package karen.mashin.sakhteman;

import android.view.View;

public class FadeHide implements Runnable {

    private View v;

    public FadeHide(View v){
        this.v = v;
    }

    @Override
    public void run(){
        if(v != null){
            v.setVisibility(View.GONE);
        }
    }
}
