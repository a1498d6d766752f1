/*
 * Builds the parameters for saving a freight template: an optional id, a name and a list of
 * editable rules. The list is created on demand by initFregithRule, addFreightRule or
 * delFreightRule, and each returns the same list instance, so a screen can keep showing it while
 * the index-based setters edit single rules. isInputFinish checks every rule before submitting.
 * add passes each rule's numeric strings through XUtils.deConvertEruopeMoney and sends the whole
 * list as one JSON string under rule_list.
 */
package com.syrarex.app.request;

import com.syrarex.app.bean.cart.Freight;
import com.syrarex.app.bean.cart.FreightRuleListItem;
import com.syrarex.app.config.XUtils;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.http.RequestParams;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class FreightRequest extends CommonRequest {
    /**
     * Zero means no id, and freight_id is then left out of the request.
     */
    private int freightId;
    private String name;
    private ArrayList<Rule> list;

    @Override
    public void add(RequestParams params) {
        if (freightId != 0) {
            params.addParam("freight_id", freightId);
        }
        addParams("name", name);

        // Rules are sent only when at least one exists. The conversion rewrites each rule's fields
        // in place, so the stored values change every time add runs.
        if (list != null && !list.isEmpty()) {
            for (Rule item : list) {
                item.convertDotToPoint();
            }

            final String jsonList = JsonUtils.toJson(list);
            addParams("rule_list", jsonList);

        }
    }

    public ArrayList<Rule> getList() {
        return list;
    }

    /**
     * Removes the rule at position by copying every other rule and refilling the same list, so
     * references held elsewhere see the change. For [A, B, C] and position 1 the list becomes [A,
     * C]. An out-of-range position leaves it unchanged.
     */
    public ArrayList<Rule> delFreightRule(int position) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (position >= 0 && position < list.size()) {
            ArrayList<Rule> copy = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (position != i) {
                    copy.add(list.get(i));
                }
            }
            list.clear();
            list.addAll(copy);
        }
        return list;
    }

    //初始化一项配送
    public ArrayList<Rule> initFregithRule(Freight freight) {
        // A null freight adds one blank rule instead. Otherwise this copies the id and name and
        // appends one Rule per item of the freight's rule list, keeping any rules already present.
        if (freight == null) {
            return addFreightRule();
        }
        setFreightId(freight.getFreightId())
                .setName(freight.getName());
        if (list == null) {
            list = new ArrayList<>();
        }
        for (FreightRuleListItem item : freight.getRuleList()) {
            list.add(new Rule(item));
        }
        return list;
    }

    //初始化一条配送规则
    public ArrayList<Rule> addFreightRule() {
        // Appends one rule whose fields are all empty strings, creating the list first if needed.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(new Rule());
        return list;
    }

    public FreightRequest setFreightId(int freightId) {
        this.freightId = freightId;
        return this;
    }

    public FreightRequest setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Each indexed setter writes one field of the rule at index. It silently does nothing when the
     * list is absent or the index is outside 0 to size minus one.
     */
    public FreightRequest setWeightInit(int index, String weightInit) {
        if (list != null && index >= 0 && index < list.size()) {
            list.get(index).weight_init = weightInit;
        }
        return this;
    }

    public FreightRequest setCountryIds(int index, String countryIds) {
        if (list != null && index >= 0 && index < list.size()) {
            list.get(index).country_ids = countryIds;
        }
        return this;
    }

    public FreightRequest setCostInit(int index, String costInit) {
        if (list != null && index >= 0 && index < list.size()) {
            list.get(index).cost_init = costInit;
        }
        return this;
    }

    public FreightRequest setWeightContinue(int index, String weightContinue) {
        if (list != null && index >= 0 && index < list.size()) {
            list.get(index).weight_continue = weightContinue;
        }
        return this;
    }

    public FreightRequest setCostContinue(int index, String costContinue) {
        if (list != null && index >= 0 && index < list.size()) {
            list.get(index).cost_continue = costContinue;
        }
        return this;
    }

    //所有规则的每一项都已填写
    public boolean isInputFinish() {
        // An empty or absent list counts as unfinished. Otherwise every one of the five fields of
        // every rule must be non-empty.
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (Rule rule : list) {
            if (StringUtils.isEmpty(rule.country_ids) || StringUtils.isEmpty(rule.weight_init)
                    || StringUtils.isEmpty(rule.cost_init) || StringUtils.isEmpty(rule.weight_continue)
                    || StringUtils.isEmpty(rule.cost_continue)) {
                return false;
            }
        }
        return true;
    }


    /**
     * One rule row; all five values are kept as strings, so text typed by the user can be stored
     * before it is normalised.
     */
    public static class Rule implements MultiItem {
        /**
         * Empty defaults let isInputFinish treat a fresh rule as not yet filled in.
         */
        private String country_ids = "", weight_init = "", cost_init = "", weight_continue = "", cost_continue = "";

        public Rule() {

        }

        /**
         * Weights are turned into strings by concatenation, while costs and country ids are copied
         * as given.
         */
        public Rule(FreightRuleListItem freightRuleListItem) {
            country_ids = freightRuleListItem.getCountry_ids();
            weight_init = freightRuleListItem.getWeightInit() + "";
            cost_init = freightRuleListItem.getCostInit();
            weight_continue = freightRuleListItem.getWeightContinue() + "";
            cost_continue = freightRuleListItem.getCostContinue();
        }

        /**
         * Reuses FreightRuleListItem's own display logic by wrapping just the country ids in a
         * temporary item.
         */
        public String getCountryStr() {
            FreightRuleListItem item = new FreightRuleListItem();
            item.setCountryIds(country_ids);
            return item.getCountryStr();
        }

        public FreightRuleListItem getFreightRuleListItem() {
            FreightRuleListItem item = new FreightRuleListItem();
            item.setCountryIds(country_ids);
            return item;
        }

        public String getCountry_ids() {
            return country_ids;
        }

        public String getWeight_init() {
            return weight_init;
        }

        public String getCost_init() {
            // Turns a null cost into an empty string and stores it, then returns a copy with dots
            // shown as commas, so 12.5 is displayed as 12,5. The stored field keeps its dot.
            cost_init = OptionalHolder.of(cost_init).orElse("");
            return cost_init.replace(".", ",");
        }

        public String getWeight_continue() {
            return weight_continue;
        }

        public String getCost_continue() {
            // Same null handling and dot-to-comma display as getCost_init.
            cost_continue = OptionalHolder.of(cost_continue).orElse("");
            return cost_continue.replace(".", ",");
        }

        /**
         * Called from add just before serialising. It rewrites the four weight and cost fields
         * through XUtils.deConvertEruopeMoney and leaves country_ids untouched.
         */
        public void convertDotToPoint() {
            weight_init = XUtils.deConvertEruopeMoney(weight_init);
            cost_init = XUtils.deConvertEruopeMoney(cost_init);
            weight_continue = XUtils.deConvertEruopeMoney(weight_continue);
            cost_continue = XUtils.deConvertEruopeMoney(cost_continue);
        }
    }
}
