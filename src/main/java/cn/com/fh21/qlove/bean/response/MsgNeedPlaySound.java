/*
 * Mutable sound flag holder, not derived from Captchar; the constructor sets isNeedPlay and
 * setIsNeedPlay can change it later.
 */
package cn.com.fh21.qlove.bean.response;

public class MsgNeedPlaySound {

    private boolean isNeedPlay;

    public MsgNeedPlaySound(boolean _isNeedPlay){
        this.isNeedPlay=_isNeedPlay;
    }

    public boolean isNeedPlay() {
        return isNeedPlay;
    }

    public void setIsNeedPlay(boolean isNeedPlay) {
        this.isNeedPlay = isNeedPlay;
    }
}
