package com.welnemex.sdk.frame;

import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.OrderInfo;

import java.util.List;

/**
 * SDK对外接口: the callback and listener types that the game hands to the SDK.
 */
public interface ISDK {

    interface Callback<T> {
        void onSuccess(T data);

        void onError(ErrorInfo errorInfo);

        void onCancel();
    }

    /** The game answers the status of the strategy station's tasks (status "1": completed). */
    interface StrategyStationTaskListener {
        List<StrategyStationTaskInfo> submitTaskStatusSync(List<StrategyStationTaskInfo> taskList);
    }

    /** Gets the label of the strategy station task whose go button was pressed. */
    interface JumpTaskIdListener {
        void onJumpTaskId(String taskId);
    }

    /** The game answers the order of a product that billing delivered without one (a pre-registration reward). */
    interface SubmitCpTradeSnListener {
        OrderInfo submitRequestSync(String productId);
    }
}
