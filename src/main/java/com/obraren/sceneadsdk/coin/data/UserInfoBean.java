package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

/**
 * 用户金币信息，加金币接口也带上本次加金币的明细
 */
public class UserInfoBean implements Serializable {

    private UserCoin userCoin;

    private AddCoinDetailBean userCoinDetail;

    public UserCoin getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(UserCoin userCoin) {
        this.userCoin = userCoin;
    }

    public AddCoinDetailBean getUserCoinDetail() {
        return userCoinDetail;
    }

    public void setUserCoinDetail(AddCoinDetailBean userCoinDetail) {
        this.userCoinDetail = userCoinDetail;
    }

    public static class UserCoin implements Serializable {

        /**
         * 当前金币余额
         */
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
