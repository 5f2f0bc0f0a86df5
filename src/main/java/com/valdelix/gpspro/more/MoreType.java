/*
 * Names the eight grid actions of the popup, each with a grid position and a string value, and
 * finds a constant from a position by a linear search over the values.
 */
package com.valdelix.gpspro.more;

/**
 *<pre>
 *     desc   :更多 类型
 * </pre>
 */
public enum MoreType {
    REV(0,"rev"), //回家
    _3D(1,"_3d"), // 3D
    POINT(2,"point"), // 定点飞行
    FOLLOW(3,"follow"), // 跟随
    AROUND(4,"around"), // 环绕
    GES(5,"ges"), // 手势
    UNLOCK(6,"unlock"), // 解锁
    ROCKER(7,"rocker"), // 摇杆
    ;

    private String value;
    private int position;

    MoreType(int position,String value){
        this.position = position;
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }

    public int getPosition(){
        return this.position;
    }

    /**
     * Returns null for any position other than 0 to 7. MorePopupView relies on these positions
     * matching its icon order.
     */
    public static MoreType getType(int position){
        for(MoreType type : MoreType.values()){
            if(type.getPosition() == position){
                return type;
            }
        }
        return null;
    }


}
