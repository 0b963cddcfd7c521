// Stand-in for the CafeBar library: a snackbar-like message, shown here as a plain AlertDialog.
package com.danimahardhika.cafebar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CafeBar {
    private AlertDialog dialog;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String content;
        private boolean autoDismiss = true;
        private String neutralText;
        private CafeBarCallback onNeutral;

        Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int drawableRes) {
            icon = drawableRes;
            return this;
        }

        /**
         * Ignored, as are neutralColor, floating, gravity and maxLines; the real CafeBar uses them
         * for its colours, look and placement.
         */
        public Builder theme(CafeBarTheme.Custom theme) {
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder neutralText(String text) {
            neutralText = text;
            return this;
        }

        public Builder neutralColor(int color) {
            return this;
        }

        public Builder onNeutral(CafeBarCallback callback) {
            onNeutral = callback;
            return this;
        }

        public Builder floating(boolean floating) {
            return this;
        }

        public Builder gravity(CafeBarGravity gravity) {
            return this;
        }

        public Builder maxLines(int maxLines) {
            return this;
        }

        public CafeBar show() {
            final CafeBar bar = new CafeBar();
            // Shows an AlertDialog instead of the real snackbar-style bar. autoDismiss only makes
            // the dialog cancelable here, where the real bar hides itself after a delay.
            AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(content).setCancelable(autoDismiss);
            if (icon != 0) {
                b.setIcon(icon);
            }
            if (neutralText != null) {
                b.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onNeutral != null) {
                            onNeutral.OnClick(bar);
                        }
                    }
                });
            }
            bar.dialog = b.show();
            return bar;
        }
    }
}
