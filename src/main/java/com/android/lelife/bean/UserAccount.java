/*
 * The user's balance, points and earnings. balance and amount are whole fen, so 1999 means 19.99
 * yuan, while points is a plain count.
 */
package com.android.lelife.bean;

/**
 * 用户账户
 */
public class UserAccount {
    private Long balance; //余额(分)
    private Long points; //积分
    private Long amount; //收益(分)

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
