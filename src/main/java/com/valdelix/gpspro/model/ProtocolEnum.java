/*
 * Maps each protocol constant to a fixed integer index and finds a constant by that index,
 * returning null when no constant carries the given value.
 */
package com.valdelix.gpspro.model;

/**
 *<pre>
 *     desc   :协议
 * </pre>
 */
public enum ProtocolEnum {
    VISON(0),
    LAN_GUANG(1),
    FEI_SHA(2),
    BI_TE(3),
    LI_HUANG(4);



    private int index;

    ProtocolEnum(int index){
        this.index = index;
    }

    public static ProtocolEnum getProtocol(int index){
        for(ProtocolEnum type : ProtocolEnum.values()){
            if(type.getIndex() == index){
                return type;
            }
        }
        return null;
    }

    public int getIndex(){
        return this.index;
    }

}
