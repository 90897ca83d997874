/*
 * Drives EntityForm under Robolectric and checks that its chained location spinners are filled
 * from the Api rule's server while online and from the local database after offline() is called.
 * openWithDistricts waits for ddl_state to show DISTRICTS, and pick then waitItems select entries
 * and await the refilled child spinners. MyDataBaseManager_PPU row counts show what each online
 * fetch cached. Later tests call FetachDataByDataBase and the Model_* fetchers directly and read
 * their results from the shared Singleton arrays or returned lists. One test also covers the
 * family-member rows and the JSON that getFamilyData builds from them.
 */
package com.example.id.afc_india;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.DataBaseValues;
import com.example.id.afc_india.Database.FetachDataByDataBase;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.Model_Block_Data;
import com.example.id.afc_india.Util.Model_CityData;
import com.example.id.afc_india.Util.Model_StateData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Location pickers and family members in EntityForm, with the picker cache rules. */
@RunWith(RobolectricTestRunner.class)
public class FormPickersTest {

    /**
     * Expected contents of the ddl_state spinner. Index 0 is "Select", so pick position n chooses
     * the n-th name: 1 Lucknow, 2 Kanpur, 3 Varanasi.
     */
    private static final String[] DISTRICTS = {"Select", "Lucknow", "Kanpur", "Varanasi"};

    @Rule
    public final Api api = new Api();
    private final Context app = RuntimeEnvironment.getApplication();


    /**
     * Returns an empty list when the spinner has no adapter yet, because the loop condition checks
     * for null before every read, so waitItems can poll before the form has loaded.
     */
    private static List<String> items(Spinner spinner) {
        List<String> list = new ArrayList<>();
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            list.add(String.valueOf(adapter.getItem(i)));
        }
        return list;
    }

    /** Robolectric's setSelection(int) calls the listener itself and again after layout; this fires once. */
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        // Runs the main looper's queued tasks so the listener's work, and anything it posts,
        // finishes before the test reads the child spinner.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitItems(Spinner spinner, String... expected) {
        // Matches the whole list in order, including the leading "Select", so a half-filled or
        // stale adapter keeps waiting. The label names the expected items for the failure message.
        waitFor("items " + Arrays.toString(expected), () -> items(spinner).equals(Arrays.asList(expected)));
    }

    private static Spinner spinner(EntityForm form, int id) {
        return (Spinner) form.findViewById(id);
    }

    /**
     * A new manager on the same application context each time, so counts reflect whatever the form
     * wrote.
     */
    private MyDataBaseManager_PPU db() {
        return new MyDataBaseManager_PPU(app);
    }

    private static EntityForm openWithDistricts() {
        // setup() drives the activity to resumed. ddl_state is filled later, which is why it is
        // awaited rather than read at once.
        EntityForm form = Robolectric.buildActivity(EntityForm.class).setup().get();
        waitItems(spinner(form, R.id.ddl_state), DISTRICTS);
        return form;
    }

    @Test
    public void onlinePickersLoadDistrictTehsilsAndBlocksAndCacheThem() {
        EntityForm form = openWithDistricts();
        Spinner state = spinner(form, R.id.ddl_state);
        Spinner district = spinner(form, R.id.ddl_district);
        Spinner block = spinner(form, R.id.ddl_block);

        // Kanpur (2) gives Bilhaur and Ghatampur. Bilhaur (1) then gives two blocks, and Lucknow's
        // Mohanlalganj (2) below gives one.
        pick(state, 2);
        waitItems(district, "Select", "Bilhaur", "Ghatampur");
        pick(district, 1);
        waitItems(block, "Select", "Kalyanpur", "Bidhnu");

        pick(state, 1);
        waitItems(district, "Select", "Sadar", "Mohanlalganj");
        pick(district, 2);
        waitItems(block, "Select", "Nigohan");

        // Three states are cached, two tehsils for each opened state, and blocks under ids "21"
        // and "12", whose counts 2 and 1 match the block lists shown above.
        assertEquals(3, db().getAllInsertStateData().getCount());
        assertEquals(2, db().getAllInsertCityDataByStateId("2").getCount());
        assertEquals(2, db().getAllInsertCityDataByStateId("1").getCount());
        assertEquals(2, db().getAllInsertBlockDataByCityId("21").getCount());
        assertEquals(1, db().getAllInsertBlockDataByCityId("12").getCount());
    }

    @Test
    public void offlinePickersFillFromWhatWasCachedOnline() {
        // Online, only Lucknow's tehsils and Sadar's blocks are fetched, so only they are cached
        // for the offline form.
        EntityForm online = openWithDistricts();
        pick(spinner(online, R.id.ddl_state), 1);
        waitItems(spinner(online, R.id.ddl_district), "Select", "Sadar", "Mohanlalganj");
        pick(spinner(online, R.id.ddl_district), 1);
        waitItems(spinner(online, R.id.ddl_block), "Select", "Chinhat", "Gosainganj");

        offline();
        // With no network the new form reads the cache synchronously, so items are asserted
        // straight after pick without waiting.
        EntityForm form = Robolectric.buildActivity(EntityForm.class).setup().get();
        Spinner state = spinner(form, R.id.ddl_state);
        Spinner district = spinner(form, R.id.ddl_district);
        Spinner block = spinner(form, R.id.ddl_block);
        assertEquals(Arrays.asList(DISTRICTS), items(state));
        pick(state, 1);
        assertEquals(Arrays.asList("Select", "Sadar", "Mohanlalganj"), items(district));
        pick(district, 1);
        assertEquals(Arrays.asList("Select", "Chinhat", "Gosainganj"), items(block));
        // Mohanlalganj's blocks were never fetched online, so only "Select" remains.
        pick(district, 2);
        assertEquals(Arrays.asList("Select"), items(block));

        // Varanasi was never opened online, so its tehsil list is only "Select".
        pick(state, 3);
        assertEquals(Arrays.asList("Select"), items(district));
    }

    @Test
    public void networkLostAfterOpeningStillPicksTheTappedDistrict() {
        EntityForm form = openWithDistricts();
        Spinner state = spinner(form, R.id.ddl_state);
        Spinner district = spinner(form, R.id.ddl_district);
        pick(state, 1);
        waitItems(district, "Select", "Sadar", "Mohanlalganj");
        // Both Lucknow and Kanpur are opened online first, so both tehsil lists are in the cache
        // before the network drops.
        pick(state, 2);
        waitItems(district, "Select", "Bilhaur", "Ghatampur");

        offline();
        // Going back to Lucknow offline still shows its tehsils, read from the cache.
        pick(state, 1);
        assertEquals(Arrays.asList("Select", "Sadar", "Mohanlalganj"), items(district));
        pick(state, 3);
        assertEquals(Arrays.asList("Select"), items(district));
    }

    private static LinearLayout row(EntityForm form, int i) {
        // Each child of familyLinear holds a parentLinear, and that inner layout is the row the
        // test reads.
        LinearLayout family = (LinearLayout) form.findViewById(R.id.familyLinear);
        return (LinearLayout) family.getChildAt(i).findViewById(R.id.parentLinear);
    }

    @Test
    public void familyCountAddsRowsThatTravelAsMemberDetails() throws Exception {
        EntityForm form = openWithDistricts();
        Spinner count = spinner(form, R.id.ddl_Toilet_cons);
        LinearLayout family = (LinearLayout) form.findViewById(R.id.familyLinear);

        // The row count is the position minus one: 4 gives 3 rows, 3 gives 2, and 1 or 0 give
        // none.
        pick(count, 4);
        assertEquals(3, family.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Rows are numbered from 1 with two digits ("01" to "03"). Each row has its own
            // spinner with the full DISTRICTS list.
            assertEquals("0" + (i + 1), ((TextView) row(form, i).findViewById(R.id.indexText)).getText().toString());
            assertEquals(Arrays.asList(DISTRICTS), items((Spinner) row(form, i).findViewById(R.id.ddl_district)));
        }
        // Children 1, 2 and 3 of a row are the EditTexts that getFamilyData reports as MemberName,
        // MobileNo and Age.
        LinearLayout second = row(form, 1);
        ((EditText) second.getChildAt(1)).setText("Meena");
        ((EditText) second.getChildAt(2)).setText("9000000555");
        ((EditText) second.getChildAt(3)).setText("41");
        pick((Spinner) second.findViewById(R.id.ddl_district), 3);

        // One JSON object per row, in row order. A row whose spinner was never moved reports
        // "Select" as its District.
        JSONArray members = form.getFamilyData();
        assertEquals(3, members.length());
        JSONObject meena = members.getJSONObject(1);
        assertEquals("Meena", meena.getString("MemberName"));
        assertEquals("9000000555", meena.getString("MobileNo"));
        assertEquals("41", meena.getString("Age"));
        assertEquals("Varanasi", meena.getString("District"));
        assertEquals("Select", members.getJSONObject(0).getString("District"));

        pick(count, 1);
        assertEquals(0, family.getChildCount());
        pick(count, 3);
        assertEquals(2, family.getChildCount());
        // Position 0 clears the rows, and getFamilyData then returns an empty array.
        pick(count, 0);
        assertEquals(0, family.getChildCount());
        assertEquals(0, form.getFamilyData().length());
    }

    /**
     * Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException on
     * pairs[i + 1].
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    @Test
    public void cacheReadersPutSelectFirstEvenWhenEmpty() {
        // The readers write their results into this shared Singleton, and an empty table still
        // yields "Select" with id "0".
        Singleton s = Singleton.getInstance();
        FetachDataByDataBase.FetchStateDetail(app);
        FetachDataByDataBase.FetchCityDetail(app, "1");
        FetachDataByDataBase.FetchBlockDetail(app, "1");
        assertArrayEquals(new String[] {"Select"}, s.value_state_name);
        assertArrayEquals(new String[] {"0"}, s.value_id);
        assertArrayEquals(new String[] {"Select"}, s.value_district_name);
        assertArrayEquals(new String[] {"0"}, s.value_district_id);
        assertArrayEquals(new String[] {"Select"}, s.value_block_name);
        assertArrayEquals(new String[] {"0"}, s.value_block_id);

        // The tehsil under state "8" must not show for state "7". The block is stored with CITY_ID
        // "7", the key FetchBlockDetail("7") matches.
        db().Insert_StateData(values(DataBaseValues.STATE_ID, "7", DataBaseValues.STATE_NAME, "Agra"));
        db().Insert_CityData(values(DataBaseValues.STATE_ID, "7", DataBaseValues.CITY_ID, "71",
                DataBaseValues.CITY_NAME, "Etmadpur"));
        db().Insert_CityData(values(DataBaseValues.STATE_ID, "8", DataBaseValues.CITY_ID, "81",
                DataBaseValues.CITY_NAME, "Elsewhere"));
        db().Insert_BlockData(values(DataBaseValues.CITY_ID, "7", DataBaseValues.BLOCK_ID, "711",
                DataBaseValues.BLOCK_NAME, "Bichpuri"));
        // Returns 1 for the single cached state; the "Select" entry is not counted.
        assertEquals(1, FetachDataByDataBase.FetchStateDetail(app));
        FetachDataByDataBase.FetchCityDetail(app, "7");
        FetachDataByDataBase.FetchBlockDetail(app, "7");
        assertArrayEquals(new String[] {"Select", "Agra"}, s.value_state_name);
        assertArrayEquals(new String[] {"0", "7"}, s.value_id);
        assertArrayEquals(new String[] {"Select", "Etmadpur"}, s.value_district_name);
        assertArrayEquals(new String[] {"0", "71"}, s.value_district_id);
        assertArrayEquals(new String[] {"Select", "Bichpuri"}, s.value_block_name);
        assertArrayEquals(new String[] {"0", "711"}, s.value_block_id);
    }

    @Test
    public void villagesOfABlockAreReadFromTheSurveyTable() {
        // Inserts straight into STUDENT_TABLE. Unlike the other readers, the village reader
        // returns no "Select" entry.
        db().getWritableDatabase().insert(DataBaseValues.STUDENT_TABLE, null, values(DataBaseValues.C_BLOCKID,
                "711", DataBaseValues.C_VILLAGE_ID, "7111", DataBaseValues.C_VILLAGE_NAME, "Rohta"));
        FetachDataByDataBase.FetchVillageDetail(app, "711");
        assertArrayEquals(new String[] {"7111"}, Singleton.getInstance().value_village_id);
        assertArrayEquals(new String[] {"Rohta"}, Singleton.getInstance().value_village_name);
    }

    @Test
    public void replyThatIsNotJsonGivesOnlySelectAndKeepsTheCache() {
        // The first call caches three states. The domain is then pointed at a path whose reply is
        // not JSON.
        new Model_StateData().fetchStateList(app);
        Singleton.getInstance().domain_name = api.base + "/missing?";

        // A reply that cannot be parsed gives just "Select" with id "0".
        ArrayList<Model_StateData> states = new Model_StateData().fetchStateList(app);
        assertEquals(1, states.size());
        assertEquals("Select", states.get(0).getName());
        assertEquals("0", states.get(0).getStateId());
        ArrayList<Model_CityData> cities = new Model_CityData().fetchCityList(app, "1");
        assertEquals(1, cities.size());
        assertEquals("Select", cities.get(0).getName());
        ArrayList<Model_Block_Data> blocks = new Model_Block_Data().fetchBlockList(app, "1");
        assertEquals(1, blocks.size());
        assertEquals("Select", blocks.get(0).getName());

        // The three cached states survive the failed fetch, and nothing is stored for state "1" or
        // city "1".
        assertEquals(3, db().getAllInsertStateData().getCount());
        assertEquals(0, db().getAllInsertCityDataByStateId("1").getCount());
        assertEquals(0, db().getAllInsertBlockDataByCityId("1").getCount());
    }

    @Test
    public void statesAreReplacedButTehsilsAndBlocksCachedOncePerParent() {
        new Model_StateData().fetchStateList(app);
        // Four items are three states plus "Select". The table still holds 3 rows after two
        // fetches, so states are replaced, not appended.
        assertEquals(4, new Model_StateData().fetchStateList(app).size());
        assertEquals(3, db().getAllInsertStateData().getCount());

        new Model_CityData().fetchCityList(app, "1");
        // A second fetch for state "1" leaves its 2 rows unchanged, with no duplicates. State "3"
        // adds its own single row.
        assertEquals(3, new Model_CityData().fetchCityList(app, "1").size());
        new Model_CityData().fetchCityList(app, "3");
        assertEquals(2, db().getAllInsertCityDataByStateId("1").getCount());
        assertEquals(1, db().getAllInsertCityDataByStateId("3").getCount());

        new Model_Block_Data().fetchBlockList(app, "21");
        // Blocks of tehsil "21" are likewise stored once: 2 rows after two fetches.
        assertEquals(3, new Model_Block_Data().fetchBlockList(app, "21").size());
        assertEquals(2, db().getAllInsertBlockDataByCityId("21").getCount());
    }
}
