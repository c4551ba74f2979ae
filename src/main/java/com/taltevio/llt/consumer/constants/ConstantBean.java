/*
 * Prepares data for home-screen and booking lists. getHotServiceData copies the server's
 * HomeModule list, gives each entry a drawable id chosen by its id, and inserts a "更多" entry at
 * position 11 when there are more than 12 items. getHomeServiceData and getMoreServiceData both
 * run that method and then split its result: the first 12 entries go to the home grid and the rest
 * to the overflow list. The deprecated methods return fixed lists built only from resources.
 * getRentTime and getRentTimeChild supply a two-group time picker whose group indices match the
 * map keys.
 */
package com.taltevio.llt.consumer.constants;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.HotService;
import com.taltevio.llt.consumer.model.RentTimeChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstantBean {
    /**
     * Returns a new list, but its elements are the caller's HomeModule objects, so icon ids are
     * written onto the input objects too. A null input list throws at addAll. An entry whose id is
     * null throws at the first equals call.
     */
    public static ArrayList<HomeModule> getHotServiceData(List<HomeModule> homeModules) {
        ArrayList<HomeModule> hotServices = new ArrayList<HomeModule>();
        hotServices.clear();
        // The copy holds references only; the insertion below changes this list's length but not
        // the caller's.
        hotServices.addAll(homeModules);
        for (int i = 0; i < hotServices.size(); i++) {
            // The insertion can only happen once, when i reaches 11, and the entry previously at
            // 11 moves to 12 and is still visited. Example with 13 input items: size 13 > 12,
            // "more" goes in at 11, the list grows to 14, and originals 11 and 12 are handled at
            // indices 12 and 13. With exactly 12 items nothing is inserted and item 11 gets its
            // normal icon.
            if (i == 11 && hotServices.size() > 12) {
                HomeModule homeModule = new HomeModule();
                homeModule.setId("gd");
                homeModule.setIcon_id(R.mipmap.more_service);
                homeModule.setService_category_name("更多");
                hotServices.add(11, homeModule);
            } else if (hotServices.get(i).getId().equals("1")) {
                hotServices.get(i).setIcon_id(R.mipmap.industry_commerce);
            } else if (hotServices.get(i).getId().equals("6")) {
                hotServices.get(i).setIcon_id(R.mipmap.person_recruitment);
            } else if (hotServices.get(i).getId().equals("3")) {
                hotServices.get(i).setIcon_id(R.mipmap.law);
            } else if (hotServices.get(i).getId().equals("5")) {
                hotServices.get(i).setIcon_id(R.mipmap.company_register);
            } else if (hotServices.get(i).getId().equals("2")) {
                hotServices.get(i).setIcon_id(R.mipmap.patent_manage);
            } else if (hotServices.get(i).getId().equals("4")) {
                hotServices.get(i).setIcon_id(R.mipmap.agent);
            } else if (hotServices.get(i).getId().equals("39")) {
                hotServices.get(i).setIcon_id(R.mipmap.remark_manage);
            } else if (hotServices.get(i).getId().equals("7")) {
                hotServices.get(i).setIcon_id(R.mipmap.social_security);
            } else if (hotServices.get(i).getId().equals("8")) {
                hotServices.get(i).setIcon_id(R.mipmap.finance);
            } else if (hotServices.get(i).getId().equals("wybx")) {
                hotServices.get(i).setIcon_id(R.mipmap.property);
            } else if (hotServices.get(i).getId().equals("zlhys")) {
                hotServices.get(i).setIcon_id(R.mipmap.meeting_lease);
            } else if (hotServices.get(i).getId().equals("hdtz")) {
                hotServices.get(i).setIcon_id(R.mipmap.activity_message);
            } else if (hotServices.get(i).getId().equals("xwdt")) {
                hotServices.get(i).setIcon_id(R.mipmap.news_trends);
            } else if (hotServices.get(i).getId().equals("fczc")) {
                hotServices.get(i).setIcon_id(R.mipmap.supportive_policy);
            } else if (hotServices.get(i).getId().equals("fwxx")) {
                hotServices.get(i).setIcon_id(R.mipmap.building_info);
            } else if (hotServices.get(i).getId().equals("zfqyxx")) {
                hotServices.get(i).setIcon_id(R.mipmap.incubator_info);
            } else if (hotServices.get(i).getId().equals("ptjs")) {
                hotServices.get(i).setIcon_id(R.mipmap.platform_introduce);
            } else {
                hotServices.get(i).setIcon_id(R.mipmap.industry_commerce);
            }
        }
        return hotServices;
    }

    /**
     * Takes at most the first 12 entries of the processed list. When more than 12 came in, these
     * are the first 11 server items plus the inserted "more" entry at index 11. With 12 or fewer,
     * all entries are returned and none of them is "more".
     */
    public static ArrayList<HomeModule> getHomeServiceData(List<HomeModule> homeModules) {
        ArrayList<HomeModule> allServices = getHotServiceData(homeModules);
        ArrayList<HomeModule> hotServices = new ArrayList<HomeModule>();
        hotServices.clear();
        if (allServices != null) {
            if (allServices.size() > 12) {
                for (int i = 0; i < 12; i++) {
                    hotServices.add(allServices.get(i));
                }
            } else {
                for (int i = 0; i < allServices.size(); i++) {
                    hotServices.add(allServices.get(i));
                }
            }
            return hotServices;
        } else {
            return null;
        }
    }

    /**
     * Returns everything from index 12 on, which are the server items pushed past the "more"
     * entry. It returns null rather than an empty list when the processed list has 12 or fewer
     * entries, so callers must check for null.
     */
    public static ArrayList<HomeModule> getMoreServiceData(ArrayList<HomeModule> homeModules) {
        ArrayList<HomeModule> allServices = getHotServiceData(homeModules);

        ArrayList<HomeModule> hotServices = new ArrayList<HomeModule>();
        hotServices.clear();
        if (allServices != null) {
            if (allServices.size() > 12) {
                for (int i = 12; i < allServices.size(); i++) {
                    hotServices.add(allServices.get(i));
                }
                return hotServices;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Fixed set of twelve icon and string resource pairs with the more_service pair last; it does
     * not use server data.
     */
    @Deprecated
    public static ArrayList<HotService> getHotServiceData() {
        ArrayList<HotService> hotServices = new ArrayList<HotService>();
        hotServices.clear();
        HotService industry_commerce = new HotService(R.mipmap.industry_commerce, R.string.industry_commerce);
        HotService person_recruitment = new HotService(R.mipmap.person_recruitment, R.string.person_recruitment);
        HotService law = new HotService(R.mipmap.law, R.string.law);
        HotService company_register = new HotService(R.mipmap.company_register, R.string.company_register);
        HotService patent_manage = new HotService(R.mipmap.patent_manage, R.string.patent_manage);
        HotService agent = new HotService(R.mipmap.agent, R.string.agent);
        HotService remark_manage = new HotService(R.mipmap.remark_manage, R.string.remark_manage);
        HotService social_security = new HotService(R.mipmap.social_security, R.string.social_security);
        HotService finance = new HotService(R.mipmap.finance, R.string.finance);
        HotService property = new HotService(R.mipmap.property, R.string.property);
        HotService meeting_lease = new HotService(R.mipmap.meeting_lease, R.string.meeting_lease);
        HotService more_service = new HotService(R.mipmap.more_service, R.string.more_service);

        hotServices.add(industry_commerce);
        hotServices.add(person_recruitment);
        hotServices.add(law);
        hotServices.add(company_register);
        hotServices.add(patent_manage);
        hotServices.add(agent);
        hotServices.add(remark_manage);
        hotServices.add(social_security);
        hotServices.add(finance);
        hotServices.add(property);
        hotServices.add(meeting_lease);
        hotServices.add(more_service);
        return hotServices;
    }

    /**
     * Fixed six-entry overflow set that pairs with the twelve above.
     */
    @Deprecated
    public static ArrayList<HotService> getMoreHotServiceData() {
        ArrayList<HotService> hotServices = new ArrayList<HotService>();
        hotServices.clear();
        HotService activity_message = new HotService(R.mipmap.activity_message, R.string.activity_message);
        HotService news_trends = new HotService(R.mipmap.news_trends, R.string.news_trends);
        HotService supportive_policy = new HotService(R.mipmap.supportive_policy, R.string.supportive_policy);
        HotService building_info = new HotService(R.mipmap.building_info, R.string.building_info);
        HotService incubator_info = new HotService(R.mipmap.incubator_info, R.string.incubator_info);
        HotService platform_introduce = new HotService(R.mipmap.platform_introduce, R.string.platform_introduce);
        hotServices.add(activity_message);
        hotServices.add(news_trends);
        hotServices.add(supportive_policy);
        hotServices.add(building_info);
        hotServices.add(incubator_info);
        hotServices.add(platform_introduce);
        return hotServices;
    }

    /**
     * Five drawable ids in a fixed order.
     */
    @Deprecated
    public static ArrayList<Integer> getHViewPagerData() {
        ArrayList<Integer> integers = new ArrayList<Integer>();
        integers.add(R.mipmap.no_activity);
        integers.add(R.mipmap.alipay);
        integers.add(R.mipmap.weipay);
        integers.add(R.mipmap.no_message);
        integers.add(R.mipmap.no_network);
        return integers;
    }

    /**
     * Group labels for the booking time picker; group index 0 and 1 are the keys used in
     * getRentTimeChild.
     */
    public static ArrayList<String> getRentTime() {
        ArrayList<String> group = new ArrayList<>();
        group.add("上午");
        group.add("下午");
        return group;
    }

    /**
     * Each group's list opens with a "全部" entry followed by half-hour slots: group 0 covers 08:00
     * to 12:00 in 8 slots, group 1 covers 12:00 to 18:00 in 12 slots. A new map and lists are
     * built on every call, so a caller's changes are not seen by others.
     */
    public static Map<Integer, List<RentTimeChild>> getRentTimeChild() {
        List<RentTimeChild> firstChild = new ArrayList<>();
        firstChild.add(new RentTimeChild("全部", 1));
        firstChild.add(new RentTimeChild("08:00 - 08:30", 1));
        firstChild.add(new RentTimeChild("08:30 - 09:00", 1));
        firstChild.add(new RentTimeChild("09:00 - 09:30", 1));
        firstChild.add(new RentTimeChild("09:30 - 10:00", 1));
        firstChild.add(new RentTimeChild("10:00 - 10:30", 1));
        firstChild.add(new RentTimeChild("10:30 - 11:00", 1));
        firstChild.add(new RentTimeChild("11:00 - 11:30", 1));
        firstChild.add(new RentTimeChild("11:30 - 12:00", 1));

        List<RentTimeChild> secondChild = new ArrayList<>();
        secondChild.add(new RentTimeChild("全部", 1));
        secondChild.add(new RentTimeChild("12:00 - 12:30", 1));
        secondChild.add(new RentTimeChild("12:30 - 13:00", 1));
        secondChild.add(new RentTimeChild("13:00 - 13:30", 1));
        secondChild.add(new RentTimeChild("13:30 - 14:00", 1));
        secondChild.add(new RentTimeChild("14:00 - 14:30", 1));
        secondChild.add(new RentTimeChild("14:30 - 15:00", 1));
        secondChild.add(new RentTimeChild("15:00 - 15:30", 1));
        secondChild.add(new RentTimeChild("15:30 - 16:00", 1));
        secondChild.add(new RentTimeChild("16:00 - 16:30", 1));
        secondChild.add(new RentTimeChild("16:30 - 17:00", 1));
        secondChild.add(new RentTimeChild("17:00 - 17:30", 1));
        secondChild.add(new RentTimeChild("17:30 - 18:00", 1));

        Map<Integer, List<RentTimeChild>> child = new HashMap<>();
        child.put(0, firstChild);
        child.put(1, secondChild);
        return child;
    }
}
