/*
 * Plain bean for the wheel: a list of prize slots and a remaining-draw count, set and read through
 * accessors with no checks, so an unset list stays null and the count reads 0.
 */
package com.obraren.sceneadsdk.wheel.data;

import java.util.List;

/**
 * 转盘数据：奖品列表和今日剩余抽奖次数
 */
public class WheelDataBean {

    private List<WheelItem> lotteryList;
    private int lessLotteryCount;

    public List<WheelItem> getLotteryList() {
        return lotteryList;
    }

    public void setLotteryList(List<WheelItem> lotteryList) {
        this.lotteryList = lotteryList;
    }

    public int getLessLotteryCount() {
        return lessLotteryCount;
    }

    public void setLessLotteryCount(int lessLotteryCount) {
        this.lessLotteryCount = lessLotteryCount;
    }

    /**
     * 转盘上的一格奖品
     */
    public static class WheelItem {
        /**
         * The prize id that a draw result gives back as hitId in WheelLotteryDrawBean.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
