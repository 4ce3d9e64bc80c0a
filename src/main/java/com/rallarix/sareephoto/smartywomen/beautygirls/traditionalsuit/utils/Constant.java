/*
 * Keeps app-wide mutable static state and catalogues of drawable resource ids, and supplies
 * helpers to decode, save and load bitmaps and to convert dp to pixels. Every list getter clears
 * one shared static ArrayList, refills it in a fixed order and returns that same object, so each
 * call hands back the same reference and wipes any edits a caller made to it. The twelve item
 * getters after getManeSuitsList come in the same order as the edit-menu labels they are named
 * after. The two save methods and loadImageFromStorage need a Constant instance, while everything
 * else is static. saveToInternalStorage also records the file it wrote in tempImagePath, where
 * other code can read it later.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.model.MenuModel;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every field is static, so all instances and all callers share one copy of each list and flag.
 * The three non-static methods read and write only static state and their arguments.
 */
public class Constant {


    public static boolean stop = true;
    public static boolean viewstop = true;
    /**
     * Stays an empty string until saveToInternalStorage completes a write without an exception.
     * After that it holds the absolute path of profile.jpg for the rest of the process, because a
     * static field lives as long as the class is loaded.
     */
    public static String tempImagePath= "";

    /**
     * Each backing list is filled only by its own getter, so reading one of these fields before
     * that getter has run gives an empty list.
     */
    public static ArrayList<MenuModel> MainBottomMenuList = new ArrayList<>();
    public static ArrayList<MenuModel> EditBottomMenuList = new ArrayList<>();
    public static ArrayList<Integer> maneSuiteList = new ArrayList<>();
    public static ArrayList<Integer> backgroundList = new ArrayList<>();
    /**
     * Several field names differ from the getter that fills them. capsList is filled by
     * getHairList, hairsList by getBindiList, gunsList by getEarringList, beardsList by
     * getEyebrowList, mochsList by getTikaList and FlagsList by getNoseRingList.
     */
    public static ArrayList<Integer> capsList = new ArrayList<>();
    public static ArrayList<Integer> hairsList = new ArrayList<>();
    public static ArrayList<Integer> gunsList = new ArrayList<>();
    public static ArrayList<Integer> beardsList = new ArrayList<>();
    public static ArrayList<Integer> mochsList = new ArrayList<>();

    public static ArrayList<Integer> glassList = new ArrayList<>();
    public static ArrayList<Integer> FlagsList = new ArrayList<>();
    public static ArrayList<Integer> LipsList = new ArrayList<>();
    public static ArrayList<Integer> LensList = new ArrayList<>();
    public static ArrayList<Integer> JwelList = new ArrayList<>();
    public static ArrayList<Integer> CrownList = new ArrayList<>();




    /**
     * Builds seven identical entries, each with the same icon, an empty label and false as the
     * third argument, so only their position tells them apart.
     */
    public static ArrayList<MenuModel> getMainBottomMenuList() {
        // Clearing first keeps the size at seven on every call; without it, each call would append
        // seven more entries to the shared list.
        MainBottomMenuList.clear();
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));
        MainBottomMenuList.add(new MenuModel(R.drawable.ic_launcher_round, "", false));

        return MainBottomMenuList;
    }

    /**
     * Rebuilds the shared list in a fixed order of twelve entries. The list position is the only
     * link between a menu item and its item list, and some icon resource names do not match their
     * labels (e.g. icm_caps is labelled "Hair"). The labels here are the ones shown, and the
     * getters are named after them; the fields behind some getters keep older names.
     */
    public static ArrayList<MenuModel> getEditBottomMenuList() {
        EditBottomMenuList.clear();
        // Worked example: position 7 carries the R.drawable.flag icon and the label "Nose Ring",
        // and the getter named after that label, getNoseRingList, fills FlagsList. Likewise
        // position 1, "Hair", pairs with getHairList, which fills capsList.
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_background,"Background",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_caps,"Hair",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_hair,"Bindi",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_guns,"Earings",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_beards,"Eyebrow",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_mustache,"Tika",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_glasses,"SunGlass",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.flag,"Nose Ring",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_lips,"Lips",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_lens,"Lens",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_jwel,"Jwellery",false));
        EditBottomMenuList.add(new MenuModel(R.drawable.icm_crown,"Crown",false));
        return EditBottomMenuList;
    }

    /**
     * Holds 99 ids. Positions 0 to 94 are suit_1 to suit_95, so position n holds suit_(n+1), and
     * positions 95 to 98 hold the four s-named drawables.
     */
    public static ArrayList<Integer> getManeSuitsList() {
        maneSuiteList.clear();
        maneSuiteList.add(R.drawable.suit_1);
        maneSuiteList.add(R.drawable.suit_2);
        maneSuiteList.add(R.drawable.suit_3);
        maneSuiteList.add(R.drawable.suit_4);
        maneSuiteList.add(R.drawable.suit_5);
        maneSuiteList.add(R.drawable.suit_6);
        maneSuiteList.add(R.drawable.suit_7);
        maneSuiteList.add(R.drawable.suit_8);
        maneSuiteList.add(R.drawable.suit_9);
        maneSuiteList.add(R.drawable.suit_10);
        maneSuiteList.add(R.drawable.suit_11);
        maneSuiteList.add(R.drawable.suit_12);
        maneSuiteList.add(R.drawable.suit_13);
        maneSuiteList.add(R.drawable.suit_14);
        maneSuiteList.add(R.drawable.suit_15);
        maneSuiteList.add(R.drawable.suit_16);
        maneSuiteList.add(R.drawable.suit_17);
        maneSuiteList.add(R.drawable.suit_18);
        maneSuiteList.add(R.drawable.suit_19);
        maneSuiteList.add(R.drawable.suit_20);
        maneSuiteList.add(R.drawable.suit_21);
        maneSuiteList.add(R.drawable.suit_22);
        maneSuiteList.add(R.drawable.suit_23);
        maneSuiteList.add(R.drawable.suit_24);
        maneSuiteList.add(R.drawable.suit_25);
        maneSuiteList.add(R.drawable.suit_26);
        maneSuiteList.add(R.drawable.suit_27);
        maneSuiteList.add(R.drawable.suit_28);
        maneSuiteList.add(R.drawable.suit_29);
        maneSuiteList.add(R.drawable.suit_30);
        maneSuiteList.add(R.drawable.suit_31);
        maneSuiteList.add(R.drawable.suit_32);
        maneSuiteList.add(R.drawable.suit_33);
        maneSuiteList.add(R.drawable.suit_34);
        maneSuiteList.add(R.drawable.suit_35);
        maneSuiteList.add(R.drawable.suit_36);
        maneSuiteList.add(R.drawable.suit_37);
        maneSuiteList.add(R.drawable.suit_38);
        maneSuiteList.add(R.drawable.suit_39);
        maneSuiteList.add(R.drawable.suit_40);
        maneSuiteList.add(R.drawable.suit_41);
        maneSuiteList.add(R.drawable.suit_42);
        maneSuiteList.add(R.drawable.suit_43);
        maneSuiteList.add(R.drawable.suit_44);
        maneSuiteList.add(R.drawable.suit_45);
        maneSuiteList.add(R.drawable.suit_46);
        maneSuiteList.add(R.drawable.suit_47);
        maneSuiteList.add(R.drawable.suit_48);
        maneSuiteList.add(R.drawable.suit_49);
        maneSuiteList.add(R.drawable.suit_50);
        maneSuiteList.add(R.drawable.suit_51);
        maneSuiteList.add(R.drawable.suit_52);
        maneSuiteList.add(R.drawable.suit_53);
        maneSuiteList.add(R.drawable.suit_54);
        maneSuiteList.add(R.drawable.suit_55);
        maneSuiteList.add(R.drawable.suit_56);
        maneSuiteList.add(R.drawable.suit_57);
        maneSuiteList.add(R.drawable.suit_58);
        maneSuiteList.add(R.drawable.suit_59);
        maneSuiteList.add(R.drawable.suit_60);
        maneSuiteList.add(R.drawable.suit_61);
        maneSuiteList.add(R.drawable.suit_62);
        maneSuiteList.add(R.drawable.suit_63);
        maneSuiteList.add(R.drawable.suit_64);
        maneSuiteList.add(R.drawable.suit_65);
        maneSuiteList.add(R.drawable.suit_66);
        maneSuiteList.add(R.drawable.suit_67);
        maneSuiteList.add(R.drawable.suit_68);
        maneSuiteList.add(R.drawable.suit_69);
        maneSuiteList.add(R.drawable.suit_70);
        maneSuiteList.add(R.drawable.suit_71);
        maneSuiteList.add(R.drawable.suit_72);
        maneSuiteList.add(R.drawable.suit_73);
        maneSuiteList.add(R.drawable.suit_74);
        maneSuiteList.add(R.drawable.suit_75);
        maneSuiteList.add(R.drawable.suit_76);
        maneSuiteList.add(R.drawable.suit_77);
        maneSuiteList.add(R.drawable.suit_78);
        maneSuiteList.add(R.drawable.suit_79);
        maneSuiteList.add(R.drawable.suit_80);
        maneSuiteList.add(R.drawable.suit_81);
        maneSuiteList.add(R.drawable.suit_82);
        maneSuiteList.add(R.drawable.suit_83);
        maneSuiteList.add(R.drawable.suit_84);
        maneSuiteList.add(R.drawable.suit_85);
        maneSuiteList.add(R.drawable.suit_86);
        maneSuiteList.add(R.drawable.suit_87);
        maneSuiteList.add(R.drawable.suit_88);
        maneSuiteList.add(R.drawable.suit_89);
        maneSuiteList.add(R.drawable.suit_90);
        maneSuiteList.add(R.drawable.suit_91);
        maneSuiteList.add(R.drawable.suit_92);
        maneSuiteList.add(R.drawable.suit_93);
        maneSuiteList.add(R.drawable.suit_94);
        maneSuiteList.add(R.drawable.suit_95);
        // These four are appended after the numbered run, so their positions, 95 to 98, do not
        // follow from their names: s6 sits at 95 and s19 at 98.
        maneSuiteList.add(R.drawable.s6);
        maneSuiteList.add(R.drawable.s7);
        maneSuiteList.add(R.drawable.s18);
        maneSuiteList.add(R.drawable.s19);

        return maneSuiteList;
    }

    /**
     * 25 ids where position n holds bg_(n+1), so position 0 is bg_1 and position 24 is bg_25.
     */
    public static ArrayList<Integer> getBackgroundList() {
        backgroundList.clear();
        backgroundList.add(R.drawable.bg_1);
        backgroundList.add(R.drawable.bg_2);
        backgroundList.add(R.drawable.bg_3);
        backgroundList.add(R.drawable.bg_4);
        backgroundList.add(R.drawable.bg_5);
        backgroundList.add(R.drawable.bg_6);
        backgroundList.add(R.drawable.bg_7);
        backgroundList.add(R.drawable.bg_8);
        backgroundList.add(R.drawable.bg_9);
        backgroundList.add(R.drawable.bg_10);
        backgroundList.add(R.drawable.bg_11);
        backgroundList.add(R.drawable.bg_12);
        backgroundList.add(R.drawable.bg_13);
        backgroundList.add(R.drawable.bg_14);
        backgroundList.add(R.drawable.bg_15);
        backgroundList.add(R.drawable.bg_16);
        backgroundList.add(R.drawable.bg_17);
        backgroundList.add(R.drawable.bg_18);
        backgroundList.add(R.drawable.bg_19);
        backgroundList.add(R.drawable.bg_20);
        backgroundList.add(R.drawable.bg_21);
        backgroundList.add(R.drawable.bg_22);
        backgroundList.add(R.drawable.bg_23);
        backgroundList.add(R.drawable.bg_24);
        backgroundList.add(R.drawable.bg_25);

        return backgroundList;
    }

    /**
     * The women_hair drawables, which line up with the "Hair" menu
     * entry. Entry 017 comes after 018, so position and file number differ for those two items.
     */
    public static ArrayList<Integer> getHairList() {
        capsList.clear();
        capsList.add(R.drawable.image_styles_women_hair_01);
        capsList.add(R.drawable.image_styles_women_hair_02);
        capsList.add(R.drawable.image_styles_women_hair_03);
        capsList.add(R.drawable.image_styles_women_hair_04);
        capsList.add(R.drawable.image_styles_women_hair_05);
        capsList.add(R.drawable.image_styles_women_hair_06);
        capsList.add(R.drawable.image_styles_women_hair_07);
        capsList.add(R.drawable.image_styles_women_hair_08);
        capsList.add(R.drawable.image_styles_women_hair_09);
        capsList.add(R.drawable.image_styles_women_hair_010);
        capsList.add(R.drawable.image_styles_women_hair_011);
        capsList.add(R.drawable.image_styles_women_hair_012);
        capsList.add(R.drawable.image_styles_women_hair_013);
        capsList.add(R.drawable.image_styles_women_hair_014);
        capsList.add(R.drawable.image_styles_women_hair_015);
        capsList.add(R.drawable.image_styles_women_hair_016);
        capsList.add(R.drawable.image_styles_women_hair_018);
        capsList.add(R.drawable.image_styles_women_hair_017);
        capsList.add(R.drawable.image_styles_women_hair_019);
        capsList.add(R.drawable.image_styles_women_hair_020);
        capsList.add(R.drawable.image_styles_women_hair_021);
        capsList.add(R.drawable.image_styles_women_hair_022);
        capsList.add(R.drawable.image_styles_women_hair_023);
        capsList.add(R.drawable.image_styles_women_hair_024);
        capsList.add(R.drawable.image_styles_women_hair_025);
        capsList.add(R.drawable.image_styles_women_hair_026);
        capsList.add(R.drawable.image_styles_women_hair_027);
        capsList.add(R.drawable.image_styles_women_hair_028);
        capsList.add(R.drawable.image_styles_women_hair_029);
        capsList.add(R.drawable.image_styles_women_hair_030);

        return capsList;
    }

    /**
     * 29 ids. The first eight positions alternate between two runs (01, 26, 02, 27, 03, 28, 04,
     * 29), and from position 8 on the numbers run in order, so position n holds bindi n-3. For
     * example, position 10 holds image_bindi_07.
     */
    public static ArrayList<Integer> getBindiList() {
        hairsList.clear();
        hairsList.add(R.drawable.image_bindi_01);
        hairsList.add(R.drawable.image_bindi_26);
        hairsList.add(R.drawable.image_bindi_02);
        hairsList.add(R.drawable.image_bindi_27);
        hairsList.add(R.drawable.image_bindi_03);
        hairsList.add(R.drawable.image_bindi_28);
        hairsList.add(R.drawable.image_bindi_04);
        hairsList.add(R.drawable.image_bindi_29);
        hairsList.add(R.drawable.image_bindi_05);
        hairsList.add(R.drawable.image_bindi_06);
        hairsList.add(R.drawable.image_bindi_07);
        hairsList.add(R.drawable.image_bindi_08);
        hairsList.add(R.drawable.image_bindi_09);
        hairsList.add(R.drawable.image_bindi_10);
        hairsList.add(R.drawable.image_bindi_11);
        hairsList.add(R.drawable.image_bindi_12);
        hairsList.add(R.drawable.image_bindi_13);
        hairsList.add(R.drawable.image_bindi_14);
        hairsList.add(R.drawable.image_bindi_15);
        hairsList.add(R.drawable.image_bindi_16);
        hairsList.add(R.drawable.image_bindi_17);
        hairsList.add(R.drawable.image_bindi_18);
        hairsList.add(R.drawable.image_bindi_19);
        hairsList.add(R.drawable.image_bindi_20);
        hairsList.add(R.drawable.image_bindi_21);
        hairsList.add(R.drawable.image_bindi_22);
        hairsList.add(R.drawable.image_bindi_23);
        hairsList.add(R.drawable.image_bindi_24);
        hairsList.add(R.drawable.image_bindi_25);
        return hairsList;
    }

    /**
     * 26 ids in file order, with position n holding earring n+1.
     */
    public static ArrayList<Integer> getEarringList() {
        gunsList.clear();
        gunsList.add(R.drawable.image_earring_01);
        gunsList.add(R.drawable.image_earring_02);
        gunsList.add(R.drawable.image_earring_03);
        gunsList.add(R.drawable.image_earring_04);
        gunsList.add(R.drawable.image_earring_05);
        gunsList.add(R.drawable.image_earring_06);
        gunsList.add(R.drawable.image_earring_07);
        gunsList.add(R.drawable.image_earring_08);
        gunsList.add(R.drawable.image_earring_09);
        gunsList.add(R.drawable.image_earring_10);
        gunsList.add(R.drawable.image_earring_11);
        gunsList.add(R.drawable.image_earring_12);
        gunsList.add(R.drawable.image_earring_13);
        gunsList.add(R.drawable.image_earring_14);
        gunsList.add(R.drawable.image_earring_15);
        gunsList.add(R.drawable.image_earring_16);
        gunsList.add(R.drawable.image_earring_17);
        gunsList.add(R.drawable.image_earring_18);
        gunsList.add(R.drawable.image_earring_19);
        gunsList.add(R.drawable.image_earring_20);
        gunsList.add(R.drawable.image_earring_21);
        gunsList.add(R.drawable.image_earring_22);
        gunsList.add(R.drawable.image_earring_23);
        gunsList.add(R.drawable.image_earring_24);
        gunsList.add(R.drawable.image_earring_25);
        gunsList.add(R.drawable.image_earring_26);
        return gunsList;
    }

    /**
     * 33 ids in two runs. Positions 0 to 15 are the sixteen lashes images and positions 16 to 32
     * are the seventeen brows images, so position 16 is brows_01 and position 32 is brows_017.
     */
    public static ArrayList<Integer> getEyebrowList() {
        beardsList.clear();
        beardsList.add(R.drawable.image_macho_women_lashes_01);
        beardsList.add(R.drawable.image_macho_women_lashes_02);
        beardsList.add(R.drawable.image_macho_women_lashes_03);
        beardsList.add(R.drawable.image_macho_women_lashes_04);
        beardsList.add(R.drawable.image_macho_women_lashes_05);
        beardsList.add(R.drawable.image_macho_women_lashes_06);
        beardsList.add(R.drawable.image_macho_women_lashes_07);
        beardsList.add(R.drawable.image_macho_women_lashes_08);
        beardsList.add(R.drawable.image_macho_women_lashes_09);
        beardsList.add(R.drawable.image_macho_women_lashes_010);
        beardsList.add(R.drawable.image_macho_women_lashes_011);
        beardsList.add(R.drawable.image_macho_women_lashes_012);
        beardsList.add(R.drawable.image_macho_women_lashes_013);
        beardsList.add(R.drawable.image_macho_women_lashes_014);
        beardsList.add(R.drawable.image_macho_women_lashes_015);
        beardsList.add(R.drawable.image_macho_women_lashes_016);
        beardsList.add(R.drawable.image_styles_women_brows_01);
        beardsList.add(R.drawable.image_styles_women_brows_02);
        beardsList.add(R.drawable.image_styles_women_brows_03);
        beardsList.add(R.drawable.image_styles_women_brows_04);
        beardsList.add(R.drawable.image_styles_women_brows_05);
        beardsList.add(R.drawable.image_styles_women_brows_06);
        beardsList.add(R.drawable.image_styles_women_brows_07);
        beardsList.add(R.drawable.image_styles_women_brows_08);
        beardsList.add(R.drawable.image_styles_women_brows_09);
        beardsList.add(R.drawable.image_styles_women_brows_010);
        beardsList.add(R.drawable.image_styles_women_brows_011);
        beardsList.add(R.drawable.image_styles_women_brows_012);
        beardsList.add(R.drawable.image_styles_women_brows_013);
        beardsList.add(R.drawable.image_styles_women_brows_014);
        beardsList.add(R.drawable.image_styles_women_brows_015);
        beardsList.add(R.drawable.image_styles_women_brows_016);
        beardsList.add(R.drawable.image_styles_women_brows_017);
        return beardsList;
    }

    /**
     * 16 ids in file order, with position n holding tikka n+1.
     */
    public static ArrayList<Integer> getTikaList() {
        mochsList.clear();
        mochsList.add(R.drawable.image_tikka_01);
        mochsList.add(R.drawable.image_tikka_02);
        mochsList.add(R.drawable.image_tikka_03);
        mochsList.add(R.drawable.image_tikka_04);
        mochsList.add(R.drawable.image_tikka_05);
        mochsList.add(R.drawable.image_tikka_06);
        mochsList.add(R.drawable.image_tikka_07);
        mochsList.add(R.drawable.image_tikka_08);
        mochsList.add(R.drawable.image_tikka_09);
        mochsList.add(R.drawable.image_tikka_10);
        mochsList.add(R.drawable.image_tikka_11);
        mochsList.add(R.drawable.image_tikka_12);
        mochsList.add(R.drawable.image_tikka_13);
        mochsList.add(R.drawable.image_tikka_14);
        mochsList.add(R.drawable.image_tikka_15);
        mochsList.add(R.drawable.image_tikka_16);
        return mochsList;
    }

    /**
     * 18 ids in file order, from sun_glass_01 at position 0 to sun_glass_018 at position 17.
     */
    public static ArrayList<Integer> getGlassList() {
        glassList.clear();
        glassList.add(R.drawable.image_styles_women_sun_glass_01);
        glassList.add(R.drawable.image_styles_women_sun_glass_02);
        glassList.add(R.drawable.image_styles_women_sun_glass_03);
        glassList.add(R.drawable.image_styles_women_sun_glass_04);
        glassList.add(R.drawable.image_styles_women_sun_glass_05);
        glassList.add(R.drawable.image_styles_women_sun_glass_06);
        glassList.add(R.drawable.image_styles_women_sun_glass_07);
        glassList.add(R.drawable.image_styles_women_sun_glass_08);
        glassList.add(R.drawable.image_styles_women_sun_glass_09);
        glassList.add(R.drawable.image_styles_women_sun_glass_010);
        glassList.add(R.drawable.image_styles_women_sun_glass_011);
        glassList.add(R.drawable.image_styles_women_sun_glass_012);
        glassList.add(R.drawable.image_styles_women_sun_glass_013);
        glassList.add(R.drawable.image_styles_women_sun_glass_014);
        glassList.add(R.drawable.image_styles_women_sun_glass_015);
        glassList.add(R.drawable.image_styles_women_sun_glass_016);
        glassList.add(R.drawable.image_styles_women_sun_glass_017);
        glassList.add(R.drawable.image_styles_women_sun_glass_018);
        return glassList;
    }

    /**
     * 18 ids in file order, with position n holding nose ring n+1.
     */
    public static ArrayList<Integer> getNoseRingList() {
        FlagsList.clear();
        FlagsList.add(R.drawable.image_nose_ring_01);
        FlagsList.add(R.drawable.image_nose_ring_02);
        FlagsList.add(R.drawable.image_nose_ring_03);
        FlagsList.add(R.drawable.image_nose_ring_04);
        FlagsList.add(R.drawable.image_nose_ring_05);
        FlagsList.add(R.drawable.image_nose_ring_06);
        FlagsList.add(R.drawable.image_nose_ring_07);
        FlagsList.add(R.drawable.image_nose_ring_08);
        FlagsList.add(R.drawable.image_nose_ring_09);
        FlagsList.add(R.drawable.image_nose_ring_10);
        FlagsList.add(R.drawable.image_nose_ring_11);
        FlagsList.add(R.drawable.image_nose_ring_12);
        FlagsList.add(R.drawable.image_nose_ring_13);
        FlagsList.add(R.drawable.image_nose_ring_14);
        FlagsList.add(R.drawable.image_nose_ring_15);
        FlagsList.add(R.drawable.image_nose_ring_16);
        FlagsList.add(R.drawable.image_nose_ring_17);
        FlagsList.add(R.drawable.image_nose_ring_18);
        return FlagsList;
    }

    /**
     * 17 ids that start at file 02, so position n holds lips file n+2. Position 0 is lips_02 and
     * position 16 is lips_018.
     */
    public static ArrayList<Integer> getLipsList() {
        LipsList.clear();
        LipsList.add(R.drawable.image_macho_women_lips_02);
        LipsList.add(R.drawable.image_macho_women_lips_03);
        LipsList.add(R.drawable.image_macho_women_lips_04);
        LipsList.add(R.drawable.image_macho_women_lips_05);
        LipsList.add(R.drawable.image_macho_women_lips_06);
        LipsList.add(R.drawable.image_macho_women_lips_07);
        LipsList.add(R.drawable.image_macho_women_lips_08);
        LipsList.add(R.drawable.image_macho_women_lips_09);
        LipsList.add(R.drawable.image_macho_women_lips_010);
        LipsList.add(R.drawable.image_macho_women_lips_011);
        LipsList.add(R.drawable.image_macho_women_lips_012);
        LipsList.add(R.drawable.image_macho_women_lips_013);
        LipsList.add(R.drawable.image_macho_women_lips_014);
        LipsList.add(R.drawable.image_macho_women_lips_015);
        LipsList.add(R.drawable.image_macho_women_lips_016);
        LipsList.add(R.drawable.image_macho_women_lips_017);
        LipsList.add(R.drawable.image_macho_women_lips_018);
        return LipsList;
    }

    /**
     * 11 ids in file order, from lens_01 at position 0 to lens_011 at position 10.
     */
    public static ArrayList<Integer> getLensList() {
        LensList.clear();
        LensList.add(R.drawable.image_styles_women_lens_01);
        LensList.add(R.drawable.image_styles_women_lens_02);
        LensList.add(R.drawable.image_styles_women_lens_03);
        LensList.add(R.drawable.image_styles_women_lens_04);
        LensList.add(R.drawable.image_styles_women_lens_05);
        LensList.add(R.drawable.image_styles_women_lens_06);
        LensList.add(R.drawable.image_styles_women_lens_07);
        LensList.add(R.drawable.image_styles_women_lens_08);
        LensList.add(R.drawable.image_styles_women_lens_09);
        LensList.add(R.drawable.image_styles_women_lens_010);
        LensList.add(R.drawable.image_styles_women_lens_011);
        return LensList;
    }

    /**
     * 14 ids in file order, with position n holding jewellery file n+1.
     */
    public static ArrayList<Integer> getJwelList() {
        JwelList.clear();
        JwelList.add(R.drawable.image_styles_women_jewellery_01);
        JwelList.add(R.drawable.image_styles_women_jewellery_02);
        JwelList.add(R.drawable.image_styles_women_jewellery_03);
        JwelList.add(R.drawable.image_styles_women_jewellery_04);
        JwelList.add(R.drawable.image_styles_women_jewellery_05);
        JwelList.add(R.drawable.image_styles_women_jewellery_06);
        JwelList.add(R.drawable.image_styles_women_jewellery_07);
        JwelList.add(R.drawable.image_styles_women_jewellery_08);
        JwelList.add(R.drawable.image_styles_women_jewellery_09);
        JwelList.add(R.drawable.image_styles_women_jewellery_010);
        JwelList.add(R.drawable.image_styles_women_jewellery_011);
        JwelList.add(R.drawable.image_styles_women_jewellery_012);
        JwelList.add(R.drawable.image_styles_women_jewellery_013);
        JwelList.add(R.drawable.image_styles_women_jewellery_014);

        return JwelList;
    }

    /**
     * 10 ids in file order, from crown_01 at position 0 to crown_010 at position 9.
     */
    public static ArrayList<Integer> getCrownList() {
        CrownList.clear();
        CrownList.add(R.drawable.image_styles_women_crown_01);
        CrownList.add(R.drawable.image_styles_women_crown_02);
        CrownList.add(R.drawable.image_styles_women_crown_03);
        CrownList.add(R.drawable.image_styles_women_crown_04);
        CrownList.add(R.drawable.image_styles_women_crown_05);
        CrownList.add(R.drawable.image_styles_women_crown_06);
        CrownList.add(R.drawable.image_styles_women_crown_07);
        CrownList.add(R.drawable.image_styles_women_crown_08);
        CrownList.add(R.drawable.image_styles_women_crown_09);
        CrownList.add(R.drawable.image_styles_women_crown_010);

        return CrownList;
    }

    /**
     * Decodes the image at uri, scaled so its longer side is at most the larger of x and y and
     * rotated upright from its EXIF tag. Returns null if the content cannot be decoded or decoding
     * runs out of memory; an IOException from opening the descriptor propagates to the caller.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float x, float y) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Both decode passes below read this one descriptor, which is opened read-only.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            BitmapFactory.Options checkopt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first pass allocates no pixels and returns null. It
            // only fills checkopt.outWidth and outHeight, which feed the sample-size choice.
            checkopt.inJustDecodeBounds = true;

            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, checkopt);

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The target is the larger of x and y, cast to int, which truncates: x of 1080.9 and y
            // of 720 give 1080. Subsampling in the decoder cuts memory use before any matrix
            // scaling happens.
            opt.inSampleSize = ImageUtils.getClosestResampleSize(checkopt.outWidth, checkopt.outHeight, (int) ((x > y) ? x : y));

            // The same descriptor is decoded a second time after the bounds pass; content that
            // cannot be decoded gives null.
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opt);
            if (image == null) {
                return null;
            }

            // Scale is added before rotation, so the bitmap is resized in its stored orientation
            // and then turned.
            Matrix matrix = new Matrix();

            // inSampleSize is a whole number, so the decoded size can still exceed the target. A
            // second, exact scale is added only when the width or the height is above it. With a
            // target of 1080, a decoded 1500 by 1000 image passes this test on its width, while a
            // 1000 by 800 image keeps a scale of 1.
            if (image.getWidth() > (int) ((x > y) ? x : y) || image.getHeight() > (int) ((x > y) ? x : y)) {

                BitmapFactory.Options features = ImageUtils.getResampling(image.getWidth(), image.getHeight(), (int) ((x > y) ? x : y));
                // Width and height get separate factors, taken from the outWidth and outHeight
                // that ImageUtils.getResampling sets, so the final aspect ratio is whatever those
                // two values give.
                matrix.postScale((float) features.outWidth / image.getWidth(), (float) features.outHeight / image.getHeight());
            }

            // The EXIF orientation is read from a file path resolved from the uri, not from the
            // descriptor opened above.
            String realPath = ImageUtils.getRealPathFromURI(uri, context);
            // Limits the EXIF read to API levels above 4.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                int rotate = ExifUtils.getExifRotation(realPath);

                //Rotate the image
                if (rotate != 0) {
                    // A rotate of 0 skips this step and leaves the matrix holding only the scale,
                    // if there is one.
                    matrix.postRotate(rotate);
                }
            }

            // The source rectangle is the whole decoded image, and filter true smooths the pixels
            // when the matrix scales or rotates.
            return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();

            return null;
        } finally {
            // Closed on every path, including a failed decode or an OutOfMemoryError.
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        }
    }

    /**
     * Writes the bitmap to a fixed file, profile.jpg, in a "Women Photo Suit" folder under
     * external storage, overwriting the file on every call. Stores that file's path in
     * tempImagePath and returns the folder path, not the file path. When the write fails it
     * returns null and leaves tempImagePath as it was.
     */
    public String saveToInternalStorage(Context context, Bitmap bitmapImage) {

            // The path is built by string concatenation onto the external storage root, so the
            // folder, spaces included, sits directly under that root.
            File directory = new File(Environment.getExternalStorageDirectory()+"/Women Photo Suit");
            if (!directory.exists()) {
                // mkdirs may fail, for example without storage permission. Its result is ignored,
                // so a failure shows up as the FileOutputStream exception caught below.
                directory.mkdirs();
            }
            File mypath = new File(directory, "profile.jpg");

            FileOutputStream fos = null;
            try {
                // FileOutputStream truncates an existing profile.jpg, so the earlier image is
                // replaced, not appended to.
                fos = new FileOutputStream(mypath);

                // PNG is lossless, so the quality argument of 100 does not change the output. The
                // boolean that compress returns is not checked, so only an exception leads to the
                // null return.
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block still runs before this return and closes the stream if it was
                // opened.
                return null;
            } finally {
                if (fos != null) {
                    try {
                        // A failure while closing is printed and does not change the result; the
                        // method goes on to scan and return the folder path.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


        // The scan request names the folder, not the written file, and the callback does nothing.
        // scanFile runs asynchronously, so the method returns without waiting for the scan to
        // finish.
        MediaScannerConnection.scanFile(context, new String[]{directory.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });

        // Logs the file path at error level under the tag "TAG" after every write that completes
        // without an exception.
        Log.e("TAG", "saveToInternalStorage: "+mypath.getAbsolutePath() );
        // This is set only after the write succeeded, and because the file name is fixed, every
        // successful call stores the same string.
        tempImagePath = mypath.getAbsolutePath();
        return directory.getAbsolutePath();
    }

    /**
     * Returns null when the file does not exist or cannot be decoded. The FileInputStream opened
     * here is closed once decoded.
     */
    public Bitmap loadImageFromStorage(String path) {
        Bitmap b = null;
        // A null path makes the File constructor throw NullPointerException, which the catch below
        // does not handle.
        File f = new File(path);
        try (FileInputStream in = new FileInputStream(f)) {
            // A missing file raises FileNotFoundException, which is an IOException, so the catch
            // below handles it and b stays null.
            b = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Saves under a folder named after the app_name string resource, using a new file name each
     * time built from epoch seconds. Two saves within the same second therefore write to the same
     * file, and the later one overwrites the earlier. Returns the file path, or null when the
     * write failed.
     */
    public String saveToInternalStorageFinal(Context context, Bitmap bitmapImage) {
        // The folder name comes from the app_name string resource when the method runs, so
        // changing that resource moves where later images go.
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/"+context.getResources().getString(R.string.app_name)+"/" );
        // mkdirs returns false both when the folder already exists and when it cannot be created.
        // The result is ignored, so a real failure shows up as the exception from FileOutputStream
        // below.
        directory.mkdirs();
        // Integer division drops the milliseconds. For example, 1234567899 ms gives "1234567", so
        // the file is named Police_1234567.jpg.
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
        File mypath = new File(directory, "Police_"+timeStamp + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);

            // As in saveToInternalStorage, the data written is PNG, and only an exception, not a
            // false return from compress, ends in null.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.e("TAG", "saveToInternalStorageFinal: "+mypath.getAbsolutePath() );
        // Unlike saveToInternalStorage, this method requests no media scan, leaves tempImagePath
        // unchanged and returns the file path rather than the folder path.
        return mypath.getAbsolutePath();
    }

    /**
     * Converts dp to pixels using the system display density, not the given context, so the
     * context is unused. The cast truncates: 10 dp at density 2.625 is 26.25 and
     * becomes 26 px.
     */
    public static int dpToPx(Context context, int dp) {
        // The density comes from Resources.getSystem(), so it reflects the device display and not
        // any per-context override. Negative input truncates toward zero: -10 dp at a density of
        // 2.625 is -26.25, which gives -26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
