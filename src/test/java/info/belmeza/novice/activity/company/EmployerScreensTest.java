/*
 * Robolectric tests for the employer's screens: talent search, received resumes and their status
 * changes, the resume screen's interview invite, the talent library, the position list, the
 * company info and logo screens, and the industry list. Each test sets backend replies, starts its
 * screen with start() and then drives clicks, waiting on recorded backend calls or on view state.
 * The helpers started(), row() and dialog() follow an activity's next started intent, build a list
 * row and find a shown dialog fragment. setUp makes the company account com1 the logged-in user,
 * so requests are checked against com1.
 */
package info.belmeza.novice.activity.company;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import info.belmeza.novice.R;
import info.belmeza.novice.activity.PhotoAlbumActivity;
import info.belmeza.novice.activity.PhotoPickActivity;
import info.belmeza.novice.activity.RecruitInfoActivity;
import info.belmeza.novice.activity.StudentIndexActivity;
import info.belmeza.novice.activity.resume.ResumeKit;
import info.belmeza.novice.backend.BackendStandIn;
import info.belmeza.novice.testing.Await;
import info.belmeza.novice.testing.Views;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.view.ListBottomDialog;
import info.belmeza.novice.view.job.InviteDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The employer's own screens, each started as CompanyMeFragment / TalentsFragment start it, with a
 * company account logged in and the data from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployerScreensTest {

    private static BackendStandIn backend;

    /**
     * A full resume for stu1 with every list section empty. The invite tests use it as the resume
     * reply, and the header is expected to show school and major joined by a spaced bar.
     */
    public static final String RESUME = "{\"resumeId\":\"R1\",\"resumeCode\":\"RC00000001\",\"userCode\":\"stu1\","
            + "\"userName\":\"小明\",\"resumeName\":\"小明\",\"gender\":\"0\",\"resumeSchool\":\"复旦大学\","
            + "\"resumeMajor\":\"计算机\",\"expectCareer\":\"Java开发\",\"positionName\":\"Java开发\","
            + "\"city\":\"上海\",\"lastLoginTime\":\"0\",\"contactPhone\":\"138****0000\",\"contactEmail\":\"x***@mail.com\","
            + "\"ifAttachment\":\"0\",\"resumeStatus\":\"1\",\"worklife\":\"0\",\"expectSalary\":\"8k\",\"birthday\":\"2000年1月\","
            + "\"workStatus\":\"1\",\"workNature\":\"1\",\"province\":\"上海\",\"expectRegion\":\"上海\",\"industryName\":\"互联网\","
            + "\"resumeEdus\":[],\"resumeJobs\":[],\"resumeProject\":[],\"resumeShcoolPositions\":[],\"resumeShcoolHonors\":[],"
            + "\"resumeSkills\":[],\"resumeCertificates\":[],\"myEvaluting\":[],\"resumeSocial\":[]}";

    /**
     * Company info reply; the editing test checks its scale and email values, and the logo test
     * uses it so the info screen can load.
     */
    private static final String COMPANY = "{\"success\":true,\"status\":1,\"data\":[{\"comName\":\"某公司\","
            + "\"industryName\":\"互联网\",\"scaleNum\":\"15-50人\",\"comNatureName\":\"民营公司\",\"city\":\"上海\","
            + "\"comEmail\":\"hr@company.com\",\"mobilePhone\":\"13800000000\",\"comAddress\":\"浦东\"}]}";

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.get();
    }

    @Before
    public void setUp() {
        backend.reset();
        // The account preference, the phone preference and the IM login as com1 together make the
        // screens act for com1, the code that requests are checked against.
        Preferences.saveString("account", "com1");
        Preferences.saveString("user_phone", "hr@company.com");
        NIMClient.getService(AuthService.class).login(new LoginInfo("com1", "token"));
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. Idling the
     * main looper afterwards runs anything those callbacks posted before the test touches the
     * views.
     */
    public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The main looper is idled first, so that a start posted by a click has already happened
     * before the next started intent is taken. The result is null when nothing was started.
     */
    public static Intent started(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The list is first measured and laid out at 1080 by 1920 so the adapter has a sized parent.
     * getView with no convertView then inflates a fresh row for position. The row is not added to
     * the list, so clicking it reaches only the row's own listeners.
     */
    public static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Returns the first fragment of the given class among the activity's support fragments, and
     * fails the test when none is present.
     */
    public static DialogFragment dialog(FragmentActivity activity, Class<?> clazz) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (clazz.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName() + " shown");
    }

    @Test
    public void searchTalentsByKeyword() {
        // A search reply holding one candidate.
        backend.answer("resume/resumeSearch", "{\"success\":true,\"data\":[{\"userCode\":\"stu1\",\"resumeId\":\"R1\","
                + "\"name\":\"小明\",\"gender\":\"0\",\"city\":\"上海\",\"degree\":\"2\",\"worklife\":\"0\",\"expectSalary\":\"8k\","
                + "\"advantage\":\"会Java\",\"lastLoginTime\":\"0\"}]}");
        SearchTalentsActivity screen = start(SearchTalentsActivity.class, new Intent());
        // The list view is taken before searching, so the wait below can check that this same view
        // became visible and attached.
        View results = screen.findViewById(R.id.listview);
        ((EditText) screen.findViewById(R.id.et)).setText("Java");
        screen.findViewById(R.id.search_tv).performClick();
        // Wait for the request to be recorded, then for the results list to show.
        Await.until(() -> backend.calls("resume/resumeSearch").size() == 1);
        Await.until(() -> results.getVisibility() == View.VISIBLE && results.getParent() != null);

        assertEquals("Java", backend.last("resume/resumeSearch").param("searchValue"));
        assertEquals("1", backend.last("resume/resumeSearch").param("page"));
    }

    @Test
    public void receivedResumesByStatusAndChangingOne() {
        // Two received resumes with different status codes; the opening tab is expected to list
        // only one of them, 小明.
        backend.answer("resume/getRecruitedInfo", "{\"success\":true,\"data\":["
                + "{\"resumeCode\":\"RC00000001\",\"resumeId\":\"R1\",\"userCode\":\"stu1\",\"name\":\"小明\",\"gender\":\"0\",\"positionName\":\"Java开发\",\"school\":\"复旦\",\"resumeStatus\":\"1\"},"
                + "{\"resumeCode\":\"RC00000002\",\"resumeId\":\"R2\",\"userCode\":\"stu2\",\"name\":\"小红\",\"gender\":\"1\",\"positionName\":\"测试\",\"school\":\"交大\",\"resumeStatus\":\"6\",\"resumeTime\":\"2026-01-02 10:00:00\"}]}");
        Intent intent = new Intent();
        intent.putExtra("liveCode", "");
        CompanyJobNewActivity screen = start(CompanyJobNewActivity.class, intent);
        // The adapter is set only once the load finishes, so wait for the adapter rather than the
        // view.
        Await.until(() -> screen.findViewById(R.id.listview) != null && ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);

        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小明", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        // The request must name the logged-in company as consultantCode.
        assertEquals("com1", backend.last("resume/getRecruitedInfo").param("consultantCode"));

        // The status update goes to a path that ends in the resume code.
        backend.answer("resume/updateResumeStatus/RC00000002", "{\"success\":true}");
        // showDialog is called directly with the second resume's code; the bottom choice list it
        // opens is the first fragment in the manager.
        screen.showDialog("RC00000002");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment choose = screen.getSupportFragmentManager().getFragments().get(0);
        ListView items = (ListView) choose.getView().findViewById(R.id.view_list_bottom_dialog_itemLv);
        // Picking the first choice opens the app's own confirmation AlertDialog, and confirming it
        // sends the update, which must carry status 4.
        items.performItemClick(row(items, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = dialog(screen, info.belmeza.novice.view.AlertDialog.class).getView();
        assertTrue(confirm.findViewById(R.id.comfirm).performClick());
        Await.until(() -> backend.calls("resume/updateResumeStatus/RC00000002").size() == 1);
        assertEquals("4", backend.last("resume/updateResumeStatus/RC00000002").param("resumeStatus"));
    }

    @Test
    public void aFailedLoadOfReceivedResumesOffersARetry() {
        // A 500 with an empty body makes the first load fail into the error view.
        backend.answer("resume/getRecruitedInfo", 500, "");
        Intent intent = new Intent();
        intent.putExtra("liveCode", "");
        CompanyJobNewActivity screen = start(CompanyJobNewActivity.class, intent);
        String error = screen.getString(R.string.error);
        Await.until(() -> Views.shows(screen, error));
        backend.answer("resume/getRecruitedInfo", "{\"success\":true,\"data\":[{\"resumeCode\":\"RC00000001\",\"resumeId\":\"R1\","
                + "\"userCode\":\"stu1\",\"name\":\"小明\",\"gender\":\"0\",\"positionName\":\"Java开发\",\"school\":\"复旦\",\"resumeStatus\":\"1\"}]}");
        // Tapping the error text loads again, and the new reply fills the list with one row.
        Views.tap(screen, error);
        Await.until(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == 1);
    }

    @Test
    public void aRecycledRowNoLongerOpensTheFormerCandidatesChoice() {
        // 小红 comes first here and 小明 second, so the two positions differ from the earlier test.
        backend.answer("resume/getRecruitedInfo", "{\"success\":true,\"data\":["
                + "{\"resumeCode\":\"RC00000002\",\"resumeId\":\"R2\",\"userCode\":\"stu2\",\"name\":\"小红\",\"gender\":\"1\",\"resumeStatus\":\"6\"},"
                + "{\"resumeCode\":\"RC00000001\",\"resumeId\":\"R1\",\"userCode\":\"stu1\",\"name\":\"小明\",\"gender\":\"0\",\"resumeStatus\":\"1\"}]}");
        Intent intent = new Intent();
        intent.putExtra("liveCode", "");
        CompanyJobNewActivity screen = start(CompanyJobNewActivity.class, intent);
        Await.until(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);
        // The all tab lists both resumes.
        screen.findViewById(R.id.all).performClick();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());

        // Binding position 1 onto the row first built for position 0 imitates ListView recycling.
        // The row must show the second candidate's 待沟通 state, and tapping its type view must not
        // open a choice for the first candidate, so no fragment may appear.
        View recycled = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals("待沟通", ((TextView) recycled.findViewById(R.id.type)).getText().toString());
        recycled.findViewById(R.id.type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void invitingAReceivedResumeToAnInterview() {
        backend.answer("con/comresumeinfo", "{\"success\":true,\"data\":[" + RESUME + "]}");
        backend.answer("resume/updateResumeStatus/RC00000001", "{\"success\":true}");
        Intent intent = new Intent();
        intent.putExtra("resumeCode", "RC00000001");
        intent.putExtra("userCode", "stu1");
        intent.putExtra("isShowChat", false);
        intent.putExtra("resumeId", "R1");
        ResumeFragmentActivity screen = start(ResumeFragmentActivity.class, intent);
        // The nickname is filled once the resume loads, so it is the signal that the screen is
        // ready.
        Await.until(() -> "小明".equals(((TextView) screen.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("复旦大学  |  计算机", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // yes opens the InviteDialog; pressing send before a time is chosen only shows the 面试时间未选择
        // toast.
        screen.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View invite = dialog(screen, InviteDialog.class).getView();
        invite.findViewById(R.id.send).performClick();
        assertEquals("面试时间未选择", ShadowToast.getTextOfLatestToast());
        ((TextView) invite.findViewById(R.id.time)).setText("2030-05-06 14:30");
        // With a time typed in, send goes out, and the test waits for the pass button to appear.
        invite.findViewById(R.id.send).performClick();
        Await.until(() -> screen.findViewById(R.id.pass).getVisibility() == View.VISIBLE);

        BackendStandIn.Call sent = backend.last("resume/updateResumeStatus/RC00000001");
        // The interview time is sent with seconds appended to the minute that was typed.
        assertEquals("3", sent.param("resumeStatus"));
        assertEquals("2030-05-06 14:30:00", sent.param("interviewTime"));
    }

    @Test
    public void talentLibraryOpensACandidate() {
        // The library reply is served from a path that ends in the company code com1.
        backend.answer("resume/getComResume/com1", "{\"success\":true,\"data\":[{\"userCode\":\"stu1\",\"resumeId\":\"R1\",\"name\":\"小明\",\"gender\":\"0\",\"degree\":\"2\"}]}");
        TalentLibActivity screen = start(TalentLibActivity.class, new Intent());
        Await.until(() -> screen.findViewById(R.id.rv_list) != null
                && ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        // A RecyclerView creates its children only during layout, so measure and lay it out before
        // reading child 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).performClick();
        // A library row opens StudentIndexActivity with the candidate's resumeId.
        Intent open = started(screen);
        assertEquals(StudentIndexActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("R1", open.getStringExtra("resumeId"));
    }

    @Test
    public void takingAPositionOffline() {
        // One position has posStatus 1 and the other 0; the list must show exactly one row, whose
        // location line joins city and degree with a spaced bar.
        backend.answer("company/getposlist", "{\"success\":true,\"data\":["
                + "{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"posStatus\":\"1\",\"degree\":\"2\",\"workCity\":\"上海\",\"minSalary\":\"8000\",\"maxSalary\":\"12000\"},"
                + "{\"posCode\":\"P2\",\"posName\":\"测试\",\"posStatus\":\"0\",\"degree\":\"1\",\"workCity\":\"北京\"}]}");
        backend.answer("company/updposinfo", "{\"success\":true}");
        MyPositionActivity screen = start(MyPositionActivity.class, new Intent());
        Await.until(() -> screen.findViewById(R.id.listview) != null && ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("上海  |  本科", ((TextView) first.findViewById(R.id.loactiontv)).getText().toString());

        // out sends an update for P1 with posStatus 0, and main on the same row opens
        // RecruitInfoActivity.
        first.findViewById(R.id.out).performClick();
        Await.until(() -> backend.calls("company/updposinfo").size() == 1);
        assertEquals("P1", backend.last("company/updposinfo").param("posCode"));
        assertEquals("0", backend.last("company/updposinfo").param("posStatus"));
        first.findViewById(R.id.main).performClick();
        assertEquals(RecruitInfoActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void anUnsuccessfulPositionListOffersARetry() {
        // Here the failure is a success:false reply rather than an HTTP error, and the screen must
        // still show the error text that reloads.
        backend.answer("company/getposlist", "{\"success\":false}");
        MyPositionActivity screen = start(MyPositionActivity.class, new Intent());
        String error = screen.getString(R.string.error);
        Await.until(() -> Views.shows(screen, error));
        backend.answer("company/getposlist", "{\"success\":true,\"data\":[{\"posCode\":\"P1\",\"posName\":\"Java开发\",\"posStatus\":\"1\",\"degree\":\"2\",\"workCity\":\"上海\"}]}");
        Views.tap(screen, error);
        Await.until(() -> ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == 1);
    }

    @Test
    public void companyLogoFromTheAlbumIsCroppedAndUploaded() {
        // A real JPEG is written at the path the album's only row points to, so the pick and crop
        // steps have a file to use.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/logo.jpg");
        ResumeKit.writeJpeg(photo);
        // album() is registered under the media authority, so it answers the media store queries
        // made by the album screens.
        ContentProviderController.of(album(photo.getPath())).create("media");
        // Camera and storage permissions are granted up front, so no permission request interrupts
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.answer("company/getcompanyinfo/com1", COMPANY);
        // The upload reply's desc value must come back as comLogo in the company update.
        backend.answer("file/upFile", "{\"success\":true,\"desc\":\"http://img/logo.jpg\"}");
        backend.answer("company/updcominfo", "{\"success\":true}");
        CompanyInfoActivity info = start(CompanyInfoActivity.class, new Intent());
        Await.until(() -> info.findViewById(R.id.headrl) != null);
        // headrl on the info screen leads to the logo screen, which is opened from the intent it
        // fired.
        info.findViewById(R.id.headrl).performClick();
        CompanyLogoActivity screen = start(CompanyLogoActivity.class, started(info));
        screen.findViewById(R.id.rightIv).performClick();
        // Let 600 ms of delayed main-looper work run, so the choice sheet is showing before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView choices = (ListView) dialog(screen, ListBottomDialog.class).getView().findViewById(R.id.view_list_bottom_dialog_itemLv);
        // Item 1 of the sheet is the album choice taken here.
        choices.performItemClick(row(choices, 1), 1, 1);

        PhotoAlbumActivity albums = start(PhotoAlbumActivity.class, started(screen));
        ListView buckets = (ListView) albums.findViewById(R.id.album_gridview);
        // Tap the only bucket, then the only photo at position 0; the pick screen must finish
        // after the choice.
        buckets.performItemClick(row(buckets, 0), 0, 0);
        PhotoPickActivity pick = start(PhotoPickActivity.class, started(albums));
        ((GridView) pick.findViewById(R.id.photo_gridview)).performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());

        // The choice makes the logo screen start a crop for result on the picked file's path.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo.getPath(), crop.intent.getData().getPath());
        // A JPEG is written at the crop's output path before OK is delivered, so the upload reads
        // a real file.
        ResumeKit.writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The screen must show 修改成功 and finish once the upload and the company update are done.
        Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && screen.isFinishing());
        // The image must travel as the upload part named file1, and the update must carry com1 as
        // comCode.
        assertTrue(backend.last("file/upFile").files.containsKey("file1"));
        assertEquals("http://img/logo.jpg", backend.last("company/updcominfo").param("comLogo"));
        assertEquals("com1", backend.last("company/updcominfo").param("comCode"));
    }

    /** The device's media store holding one picture, in the bucket "Camera". */
    private static ContentProvider album(String path) {
        // A media provider whose query returns at most one row.
        return new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                // Only the external images URI gets a row; its four values fill the caller's
                // projection columns in order. Any other URI gets an empty cursor with the same
                // columns.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    cursor.addRow(new Object[]{"1", "b1", path, "Camera"});
                }
                return cursor;
            }

            // The provider answers queries only: getType, insert, delete and update do nothing.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
    }

    @Test
    public void staffSizeAndNatureRowsAfterAFailedLoad() {
        // Even when the info load fails, the staff-size and nature rows must stay clickable, and
        // the test passes as long as neither click throws.
        backend.answer("company/getcompanyinfo/com1", 500, "");
        CompanyInfoActivity screen = start(CompanyInfoActivity.class, new Intent());
        Await.until(() -> screen.findViewById(R.id.numberrl).isShown());
        screen.findViewById(R.id.numberrl).performClick();
        screen.findViewById(R.id.naturerl).performClick();
    }

    @Test
    public void editingCompanyData() {
        backend.answer("company/getcompanyinfo/com1", COMPANY);
        CompanyInfoActivity screen = start(CompanyInfoActivity.class, new Intent());
        // The name field is filled once the info arrives.
        Await.until(() -> "某公司".equals(((TextView) screen.findViewById(R.id.name)).getText().toString()));
        assertEquals("15-50人", ((TextView) screen.findViewById(R.id.number)).getText().toString());

        // The email row opens CompanyFillDataActivity, prefilled with the current email.
        screen.findViewById(R.id.emailrl).performClick();
        Intent fill = started(screen);
        assertEquals(CompanyFillDataActivity.class.getName(), fill.getComponent().getClassName());
        CompanyFillDataActivity email = start(CompanyFillDataActivity.class, fill);
        // The update reply is set only now, because it is the edit screen that sends the update.
        backend.answer("company/updcominfo", "{\"success\":true}");
        EditText input = (EditText) email.findViewById(R.id.fill);
        assertEquals("hr@company.com", input.getText().toString());
        input.setText("hr2@company.com");
        // rightTv saves, and the update must carry the edited email.
        email.findViewById(R.id.rightTv).performClick();
        Await.until(() -> backend.calls("company/updcominfo").size() == 1);
        assertEquals("hr2@company.com", backend.last("company/updcominfo").param("comEmail"));
    }

    @Test
    public void theIndustryListLoadsAgainFromTheErrorView() {
        // A 200 with an empty body also counts as a failed load and leaves the retry view.
        backend.answer("resume/getIndustryList", 200, "");
        CompanyIndustryActivity screen = start(CompanyIndustryActivity.class, new Intent());
        Await.until(() -> screen.findViewById(R.id.vary_retry) != null);
        backend.answer("resume/getIndustryList", "{\"success\":true,\"data\":[{\"industryCode\":\"I1\",\"industryName\":\"互联网\"}]}");
        // vary_retry loads again, this time with the new reply.
        screen.findViewById(R.id.vary_retry).performClick();
        Await.until(() -> ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount() == 1);
    }

    @Test
    public void aFailedInviteLeavesTheInviteButtonUsable() {
        backend.answer("con/comresumeinfo", "{\"success\":true,\"data\":[" + RESUME + "]}");
        // The invite's status update fails with a 500.
        backend.answer("resume/updateResumeStatus/RC00000001", 500, "");
        Intent intent = new Intent();
        intent.putExtra("resumeCode", "RC00000001");
        intent.putExtra("userCode", "stu1");
        intent.putExtra("resumeId", "R1");
        ResumeFragmentActivity screen = start(ResumeFragmentActivity.class, intent);
        Await.until(() -> "小明".equals(((TextView) screen.findViewById(R.id.nickname)).getText().toString()));

        screen.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View invite = dialog(screen, InviteDialog.class).getView();
        ((TextView) invite.findViewById(R.id.time)).setText("2030-05-06 14:30");
        invite.findViewById(R.id.send).performClick();
        String error = screen.getString(R.string.error);
        // After the error toast, the yes button must be enabled, so the invite can be sent again.
        Await.until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.yes).isEnabled());
    }

    /**
     * Loads the resume screen and opens its invite dialog, then returns the controller so a test
     * can recreate the activity.
     */
    private static org.robolectric.android.controller.ActivityController<ResumeFragmentActivity> openInvite() {
        backend.answer("con/comresumeinfo", "{\"success\":true,\"data\":[" + RESUME + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeFragmentActivity.class);
        intent.putExtra("resumeCode", "RC00000001");
        intent.putExtra("userCode", "stu1");
        intent.putExtra("resumeId", "R1");
        org.robolectric.android.controller.ActivityController<ResumeFragmentActivity> controller =
                Robolectric.buildActivity(ResumeFragmentActivity.class, intent).setup();
        ResumeFragmentActivity screen = controller.get();
        Await.until(() -> "小明".equals(((TextView) screen.findViewById(R.id.nickname)).getText().toString()));
        screen.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theInviteTimeCanBeNextYear() {
        ResumeFragmentActivity screen = openInvite().get();
        View invite = dialog(screen, InviteDialog.class).getView();
        // timeLayout opens the picker, and the year chosen is one after the device's current year.
        invite.findViewById(R.id.timeLayout).performClick();
        int next = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        // Month 4 is expected to show as 05, so the month passed to the picker is zero-based.
        ResumeKit.picker(screen, "year", next, "month", 4, "day", 6, "hour", 14, "minute", 30);
        assertEquals(next + "-05-06 14:30", ((TextView) invite.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void theInviteClosesWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<ResumeFragmentActivity> controller = openInvite();
        dialog(controller.get(), InviteDialog.class);
        // recreate() destroys and rebuilds the activity; afterwards the new activity's fragments
        // must not include an InviteDialog.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertTrue(!(fragment instanceof InviteDialog));
        }
    }
}
