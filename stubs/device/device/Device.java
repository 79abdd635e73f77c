package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for the phone: starts the stand-in servers and the app's launcher activity under
 * Robolectric, prints the screen
 * and reads commands from standard input, one a line: tap ID|"text", type ID text, back,
 * wait [ms], screen, dialog [tap ID|"text" | type ID text], open Activity key=value..., scan TEXT, pinch ID factor
 * (the camera sees a code), up (starts the REST stand-in when REST=down kept it off, and the product
 * services after down), down (stops the product services stand-in), web ID "text" (a tap on a button
 * of the page that a WebView shows), cart (the lines of the app's cart in the store stand-in). A toast shown since the last command is printed.
 * Tests use the same helpers to drive the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private static Device last;
    /** The scanner's request while the camera is open, and the last screen of another app. */
    public Intent scanRequest;
    public Activity scanner;
    private final java.util.Set<WebView> loaded = new java.util.HashSet<>();
    private final java.util.Set<Object> loadedData = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The text of the stand-in pages that the WebViews show. */
    private final java.util.Map<WebView, String> pages = new java.util.HashMap<>();
    /** The scripts given to WebViews whose answer the page has sent. */
    private final java.util.Set<Object> answered = new java.util.HashSet<>();
    public String external;
    Intent pickRequest;
    Activity picker;
    private android.widget.Toast toast;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        server.Storefront.start();
        server.SearchApi.start();
        server.ProductServices.start();
        if (!"down".equals(System.getenv("REST"))) {
            server.RestApi.start();
        }
        Context app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.print(screen(top().getWindow().getDecorView(), top()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                System.out.print(command(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Runs one command and returns what the phone then shows. */
    public String command(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "tap":
            case "type":
            case "enter":
                act(top().getWindow().getDecorView(), words[0], rest);
                break;
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                waitFor(rest.isEmpty() ? 2000 : Long.parseLong(rest));
                break;
            case "dialog":
                Dialog dialog = dialog();
                if (dialog == null) {
                    return "no dialog\n";
                }
                if (rest.isEmpty()) {
                    return screen(dialog.getWindow().getDecorView(), "dialog");
                }
                String[] action = rest.split(" ", 2);
                act(dialog.getWindow().getDecorView(), action[0], action.length > 1 ? action[1] : "");
                break;
            case "open":
                String[] parts = rest.split(" ");
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityName(parts[0]));
                for (int i = 1; i < parts.length; i++) {
                    String[] pair = parts[i].split("=", 2);
                    intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                }
                launch(intent);
                break;
            case "scan":
                scan(rest);
                break;
            case "scroll":
                // A finger swipes the list or page to its end.
                View scrolled = find(top().getWindow().getDecorView(), rest);
                if (scrolled instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) scrolled).scrollListBy(100000);
                } else {
                    scrolled.scrollBy(0, 100000);
                }
                break;
            case "pick":
                // The gallery answers the screen that asked for a photo with this file.
                shadowOf(picker).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(rest))));
                break;
            case "allow":
                // The permission dialog is answered: yes grants what the screen asked for.
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                if (rest.equals("yes")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                }
                int[] results = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(results, rest.equals("yes") ? 0 : -1);
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer));
                break;
            case "pinch":
                String[] pinch = rest.split(" ");
                pinch(find(top().getWindow().getDecorView(), pinch[0]), Float.parseFloat(pinch[1]));
                break;
            case "up":
                server.RestApi.start();
                server.ProductServices.start();
                break;
            case "down":
                server.ProductServices.stop();
                break;
            case "web":
                String[] page = rest.split(" ", 2);
                webTap((WebView) find(top().getWindow().getDecorView(), page[0]), page[1]);
                break;
            case "screen":
                break;
            case "cart":
                String cartId = com.belrito.base.util.CommonFunctions.getCartId();
                return cartId == null ? "no cart\n" : server.Storefront.execute("{cart(id:" + new com.google.gson.Gson().toJson(cartId)
                        + "){totalQuantity,lines(first:50){nodes{quantity,merchandise{... on ProductVariant{title,product{title}}}}}}}") + "\n";
            default:
                return "unknown command\n";
        }
        settle();
        Dialog dialog = dialog();
        View suggestions = popupList(top().getWindow().getDecorView());
        return screen(top().getWindow().getDecorView(), top())
                + (suggestions != null ? screen(suggestions, "suggestions") : "")
                + (dialog != null ? screen(dialog.getWindow().getDecorView(), "dialog") : "")
                + (scanRequest != null && scanner == top() ? "camera: scanning\n" : "")
                + (external != null ? "opened: " + external + "\n" : "") + newToast();
    }

    private String newToast() {
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (latest == null || latest == toast) {
            return "";
        }
        toast = latest;
        return "toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\n";
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Starts the activity of the intent on top of the others. */
    public Activity launch(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        settle();
        return top();
    }

    /**
     * Runs the work due on the main thread, then follows activities that were started or finished.
     * A started scanner is the camera: it waits for a "scan" command. Other apps' screens (a web
     * page…) are only noted.
     */
    public void settle() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                if (Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                    pickRequest = next;
                    picker = top();
                }
                Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
                external = shared == null ? next.getAction() + " " + next.getDataString()
                        : "chooser " + shared.getType() + " " + shared.getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' ')
                        + (shared.getParcelableExtra(Intent.EXTRA_STREAM) != null ? " + " + shared.getParcelableExtra(Intent.EXTRA_STREAM) : "");
            } else if (next.getComponent().getClassName().endsWith("CaptureActivityPortrait")) {
                scanRequest = next;
                scanner = top();
            } else {
                launch(next);
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (stack.size() > 1 && controller.get().isFinishing()) {
                boolean wasTop = controller == stack.peek();
                stack.remove(controller);
                if (wasTop) {
                    controller.pause().stop().destroy();
                    returnResult(controller.get(), stack.peek().get());
                    stack.peek().restart().resume();
                } else {
                    controller.destroy();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A screen that answered a result may have started another one (a screen showing itself again).
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            settle();
        }
    }

    /** A screen started for a result hands its result to the one below it. */
    private static void returnResult(Activity finished, Activity below) {
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // Only screens started with startActivityForResult answer.
        }
    }

    /** The camera sees a code: the waiting scanner answers its screen with the text. */
    public void scan(String text) throws ClassNotFoundException {
        if (scanRequest == null) {
            throw new IllegalStateException("no scanner is open");
        }
        Intent request = scanRequest;
        scanRequest = null;
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
        settle();
    }

    /** Lets time pass until done holds (about 5 s at most) and tells whether it does. */
    public boolean until(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            waitFor(50);
        }
        return done.getAsBoolean();
    }

    /** Starts the app from its launcher and waits for the screen after the live config. */
    public Activity startApp() throws Exception {
        // A new start closes the screens that an earlier start in this process left open.
        while (last != null && last != this && !last.stack.isEmpty()) {
            try {
                last.stack.pop().pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen of an earlier run that cannot close any more
            }
        }
        last = this;
        Context app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        until(() -> !(top() instanceof com.belrito.base.activity.LiveConfigActivity));
        return top();
    }

    /** Lets ms pass on the main thread's clock and in real time, so that background work can end. */
    public void waitFor(long ms) throws Exception {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            finishPages(top().getWindow().getDecorView());
            drawFrame(top().getWindow().getDecorView());
            settle();
        }
    }

    /** The display: each frame lets scrolling and sliding views (a drawer…) move on. */
    private static void drawFrame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawFrame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The web engine: a page that a WebView of the screen was given has loaded. */
    private void finishPages(View view) {
        // A script given to a page answers "null", as one that ends in click() does (this phone runs no scripts).
        if (view instanceof WebView && shadowOf((WebView) view).getLastEvaluatedJavascriptCallback() != null
                && answered.add(shadowOf((WebView) view).getLastEvaluatedJavascriptCallback())) {
            shadowOf((WebView) view).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null && loaded.add((WebView) view)) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url.startsWith("http://127.0.0.1")) {
                try (java.io.InputStream page = new java.net.URL(url).openStream()) {
                    pages.put((WebView) view, new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    // a page that did not come shows nothing
                }
            }
            if (shadowOf((WebView) view).getWebViewClient() != null) {
                // a WebView with no client of its own just shows the page
                shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, url);
            }
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                && shadowOf((WebView) view).getWebViewClient() != null && loadedData.add(shadowOf((WebView) view).getLastLoadDataWithBaseURL())) {
            // A page given as text has loaded too; its buttons can be tapped.
            pages.put((WebView) view, shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, shadowOf((WebView) view).getLastLoadDataWithBaseURL().baseUrl);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A tap on the button with this "text" in the page that the WebView shows: the page's script
     * calls the app's bridge method that the button names with the button's arguments.
     */
    public void webTap(WebView view, String text) throws Exception {
        java.util.regex.Matcher button = java.util.regex.Pattern.compile("<button data-android=\"(\\w+)\" data-args=\"([^\"]*)\">([^<]*)</button>")
                .matcher(pages.getOrDefault(view, ""));
        while (button.find()) {
            if (("\"" + button.group(3) + "\"").equalsIgnoreCase(text)) {
                com.google.gson.JsonArray args = com.google.gson.JsonParser.parseString("[" + button.group(2).replace("&quot;", "\"").replace("&amp;", "&") + "]").getAsJsonArray();
                Object bridge = shadowOf(view).getJavascriptInterface("Android");
                for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                    if (method.getName().equals(button.group(1)) && method.getParameterCount() == args.size()) {
                        Object[] values = new Object[args.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = method.getParameterTypes()[i] == long.class ? (Object) args.get(i).getAsLong()
                                    : method.getParameterTypes()[i] == int.class ? (Object) args.get(i).getAsInt() : args.get(i).getAsString();
                        }
                        method.invoke(bridge, values);
                        return;
                    }
                }
            }
        }
        // A link of the page: the web client may take it; otherwise the page goes there.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>").matcher(pages.getOrDefault(view, ""));
        while (link.find()) {
            if (("\"" + link.group(2) + "\"").equalsIgnoreCase(text)) {
                String url = android.net.Uri.parse(view.getUrl()).buildUpon().encodedPath(link.group(1)).build().toString();
                if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
                    view.loadUrl(url);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no page button or link " + text);
    }

    /**
     * Typing into a field with suggestions: as on a phone, its filter works on a worker thread and
     * the list shows what it found (Robolectric's Filter would run it on the main thread).
     */
    static void suggest(android.widget.AutoCompleteTextView field, String text) {
        field.setText(text, false);
        android.widget.Filter filter = ((android.widget.Filterable) field.getAdapter()).getFilter();
        Object[] results = new Object[1];
        Thread worker = new Thread(() -> results[0] = org.robolectric.util.ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(CharSequence.class, text)));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(filter, "publishResults",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(CharSequence.class, text),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(results[0].getClass(), results[0]));
        if ((int) org.robolectric.util.ReflectionHelpers.getField(results[0], "count") > 0) {
            field.showDropDown();
        }
    }

    /** The list of the showing suggestion popup of an AutoCompleteTextView under the view, or null. */
    public static View popupList(View view) {
        if (view instanceof android.widget.AutoCompleteTextView && ((android.widget.AutoCompleteTextView) view).isPopupShowing()) {
            return ((android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(view, "mPopup")).getListView();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = popupList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps, or types into, the shown view with the given id name or "text". */
    /** Two fingers on the view's middle, 400 px apart, move to factor times that distance and lift. */
    public static void pinch(View view, float factor) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (int step = 0; step <= 10; step++) {
            float half = 200 * (1 + (factor - 1) * step / 10f);
            MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                fingers[i] = new MotionEvent.PointerProperties();
                fingers[i].id = i;
                fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                places[i] = new MotionEvent.PointerCoords();
                places[i].x = x + (i == 0 ? -half : half);
                places[i].y = y;
                places[i].pressure = places[i].size = 1;
            }
            int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int[] actions = step == 0 ? new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second}
                    : step == 10 ? new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP}
                    : new int[] {MotionEvent.ACTION_MOVE};
            for (int action : actions) {
                int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
                time += 10;
                MotionEvent event = MotionEvent.obtain(time - 200, time, action, count, fingers, places, 0, 0, 1, 1, 0, 0,
                        android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }
    }

    public static void act(View root, String what, String args) {
        if (what.equals("tap")) {
            View view = find(root, args);
            if (view == null && popupList(root) != null) {
                view = find(popupList(root), args);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + args);
            }
            click(view);
        } else if (what.equals("enter")) {
            TextView field = (TextView) find(root, args);
            field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        } else {
            String[] idText = args.split(" ", 2);
            String text = idText.length > 1 ? idText[1] : "";
            if (find(root, idText[0]) instanceof android.widget.RatingBar) {
                ((android.widget.RatingBar) find(root, idText[0])).setRating(Float.parseFloat(text));
                return;
            }
            EditText field = (EditText) find(root, idText[0]);
            if (field instanceof android.widget.AutoCompleteTextView && ((android.widget.AutoCompleteTextView) field).getAdapter() instanceof android.widget.Filterable) {
                suggest((android.widget.AutoCompleteTextView) field, text);
            } else {
                field.setText(text);
            }
        }
    }

    /** A touch: the innermost view that takes clicks gets it unless it is disabled; a list row becomes an item click. */
    public static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                if (v.isEnabled()) {
                    v.performClick();
                }
                return;
            }
        }
        view.performClick();
    }

    /**
     * The first shown view whose id name is key, or whose text is key in quotes (one that a tap
     * reaches first, as a finger reaches a menu's row before a title under the open menu).
     */
    public static View find(View view, String key) {
        View found = find(view, key, true);
        return found != null ? found : find(view, key, false);
    }

    static boolean tappable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView || v.hasOnClickListeners() || v.isClickable()) {
                return true;
            }
        }
        return false;
    }

    static View find(View view, String key, boolean tappedOnly) {
        if (!view.isShown()) {
            return null;
        }
        boolean quoted = key.length() > 1 && key.startsWith("\"") && key.endsWith("\"");
        if (quoted ? view instanceof TextView
                && ((TextView) view).getText().toString().equalsIgnoreCase(key.substring(1, key.length() - 1)) && (!tappedOnly || tappable(view))
                : key.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, tappedOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The title, then each shown view that has an id or a text: id name, type, text. */
    public static String screen(View root, Object title) {
        StringBuilder out = new StringBuilder("== ")
                .append(title instanceof Activity ? title.getClass().getSimpleName() : title)
                .append(title instanceof Activity && ((Activity) title).isFinishing() ? " (closed)\n" : "\n");
        print(root, 1, out);
        return out.toString();
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // A video shows where its player is: position/duration in seconds, playing or not, and its volume.
        if (view instanceof com.google.android.exoplayer2.ui.PlayerView && ((com.google.android.exoplayer2.ui.PlayerView) view).getPlayer() != null) {
            com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerView) view).getPlayer();
            text = player.getCurrentPosition() / 1000 + "s/" + Math.max(0, player.getDuration()) / 1000 + "s" + (player.isPlaying() ? " playing" : "")
                    + (player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED ? " ended" : "") + " volume " + player.getVolume();
        }
        // A web page shows its address (or the script it was last given as one) and the last script it ran.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            String script = shadowOf((WebView) view).getLastEvaluatedJavascript();
            text = shadowOf((WebView) view).getLastLoadedUrl() + (script == null ? "" : " ran " + script);
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            // A page given as text: its base address and the text, its spaces folded.
            text = shadowOf((WebView) view).getLastLoadDataWithBaseURL().baseUrl + " " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("\\s+", " ");
        }
        String id = idName(view);
        boolean shown = id != null || !text.isEmpty();
        if (shown) {
            out.append("  ".repeat(depth)).append(id != null ? id : "-").append(' ')
                    .append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String activityName(String name) throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name);
    }
}
