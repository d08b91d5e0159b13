/*
 * Holds the in-memory state of one connected cooler and keeps the app's saved drink list in step
 * with it. Parsed device results go into updateFromResult, which switches on the result type,
 * casts to the matching result class and copies its values into fields or nested models. Most
 * cases then post an event on the AppBus so subscribers can re-read the public fields. For
 * set-parameter results the values come from the request carried in the result, not from a device
 * reading. The drink list is loaded from app settings at construction and written back as JSON
 * after adds and removes, while name and signal level go into deviceInfo.
 */
package com.quamevan.primoconnect.models;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.SPAppSettings;
import com.quamevan.primoconnect.enums.StatusTaskType;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.logic.protocol.Requests.BaseRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetAlarmClockRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetChildLockModeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetCupSizeMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetIncludeHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetDailyTargetRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetEnergySavingModeRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureColdWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureHotWaterRequest;
import com.quamevan.primoconnect.logic.protocol.Requests.Configuration.SetTargetTemperatureMixWaterRequest;
import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;
import com.quamevan.primoconnect.logic.protocol.enums.MixStatus;
import com.quamevan.primoconnect.logic.utils.bytes.LogIt;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.operations.results.BaseDataResult;
import com.quamevan.primoconnect.operations.results.GetAlarmsResult;
import com.quamevan.primoconnect.operations.results.GetBeverageSettingsResult;
import com.quamevan.primoconnect.operations.results.GetDashboardResult;
import com.quamevan.primoconnect.operations.results.GetErrorResult;
import com.quamevan.primoconnect.operations.results.GetFWResult;
import com.quamevan.primoconnect.operations.results.GetMixStatusResult;
import com.quamevan.primoconnect.operations.results.GetSettingsResult;
import com.quamevan.primoconnect.operations.results.GetStatusResult;
import com.quamevan.primoconnect.operations.results.GetWaterConsumeResult;
import com.quamevan.primoconnect.operations.results.SetParametersResult;
import com.quamevan.primoconnect.otto.events.OnDailyTargetChangeBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnAlarmClocksUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnBeverageSettingsUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnDashboardUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnErrorUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnFWVersionUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnSettingsUpdatedBusEvent;
import com.quamevan.primoconnect.otto.events.primomodel.OnStatusUpdatedBusEvent;
import com.quamevan.primoconnect.utilities.ConstUtils;
import com.quamevan.primoconnect.utilities.HelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Модель с данными успешно сконнекченного Кулера
 * </p>
 */

public class PrimoModel
{
    /** Настройки */
    public SettingsModel settings = new SettingsModel();
    /** Настройки напитков */
    public BeverageSettingsModel beverageSettings = new BeverageSettingsModel();
    /** Будильники */
    public AlarmClocksModel alarmClocks = new AlarmClocksModel(new AlarmModel(1),
            new AlarmModel(2));
    /** Версии ПО */
    public FWVersionModel fwVersions = new FWVersionModel();
    /** Общие данные */
    public DeviceInfoModel deviceInfo;

    /** Температура ХОЛОДНОЙ воды */
    public int coldTemperature;
    /** Температура ГОРЯЧЕЙ воды */
    public int hotTemperature;
    /** Текущий статус горячей воды (стандартный или усиленный) */
    public boolean isExtraHot;
    /** Статус смешивания воды */
    public MixStatus mixStatus = MixStatus.UNDEFINED;
    /** Потреблено воды за день */
    public int waterConsumed;
    /** Целевая суточная дозировка воды */
    public float dailyTarget;
    /** Целевая суточная дозировка воды включая горячую воду*/
    public boolean dailyTargetIncludeHotWater;

    /** Имя кулера, установленное пользователем или получаемое после коннекта*/
    public String name;

    /** Последняя установленная ошибка */
    public int errorIndex = -1;

    /** Код ошибки из ответа на установку параметров */
    public int appError;

    /** Максимальная температура кипения */
    public int boilingTemperatureMax;

    /** Температура кипения */
    public int boilingTemperature;

    /** Созданные пользователем напитки */
    public List<MyDrinkModel> myDrinks;



    /**
     * Runs at construction. If reading the saved drink list throws, the failure is logged and the
     * list starts empty.
     */
    public PrimoModel()
    {
        try
        {
            myDrinks = SPAppSettings.getSharedInstance()
                    .getMyPrimoDrinks();
        }
        catch (Exception e)
        {
            LogIt.writeToLog(">>> ERROR parsing MyDrinkModel List <<<");
            // An empty list keeps add, remove and iteration working after a failed load; the
            // stored value is left as it was until the list is next written.
            myDrinks = new ArrayList<>();
        }
        // Created after the drink list; setPrimoName and setRssiLevel read and write it, so they
        // rely on it being non-null.
        deviceInfo = new DeviceInfoModel();
    }

    /**
     * The cast in each case depends on getResultType matching the concrete result class, so a
     * mismatched pair throws ClassCastException. Fields are written before each event is posted,
     * so subscribers read the new values, and a result type with no case here is ignored.
     */
    public void updateFromResult(BaseDataResult baseDataResult)
    {
        switch (baseDataResult.getResultType())
        {
            case dashboardResult: {
                GetDashboardResult dashboardResult = (GetDashboardResult)baseDataResult;
                coldTemperature = dashboardResult.getColdTemperature();
                hotTemperature = dashboardResult.getHotTemperature();
                waterConsumed = dashboardResult.getWaterConsumed();
                isExtraHot = dashboardResult.isExtraHot();
                // The maximum must be stored first because setBoilingTemperature derives
                // boilingTemperature from it.
                boilingTemperatureMax = dashboardResult.getBoilingTemperature();
                setBoilingTemperature();
                // setDailyTarget scales the raw value and posts its own daily-target event, so a
                // dashboard result posts two events; mixStatus is assigned after that first event,
                // so its subscribers still see the previous mix status.
                setDailyTarget(dashboardResult.getDailyTarget());
                mixStatus = dashboardResult.getMixStatus();

                AppBus.getBus().post(new OnDashboardUpdatedBusEvent());
            } break;

            // Updates only the consumed amount and posts no event.
            case waterConsumeResult: {
                GetWaterConsumeResult waterConsumeResult = (GetWaterConsumeResult)baseDataResult;
                waterConsumed = waterConsumeResult.getWaterConsumed();
            } break;

            case settingsResult: {
                GetSettingsResult settingsResult = (GetSettingsResult)baseDataResult;
                settings.setEnergySaving(settingsResult.getEnergySavingMode());
                settings.setChildLockMode(settingsResult.getChildLockMode());
                // Alarms are replaced only when exactly two are returned; any other count keeps
                // the current alarm models, and the settings event is still posted.
                if (settingsResult.getAlarms().size() == 2)
                {
                    alarmClocks.alarmClock1 = settingsResult.getAlarms().get(0);
                    alarmClocks.alarmClock2 = settingsResult.getAlarms().get(1);
                }
                AppBus.getBus().post(new OnSettingsUpdatedBusEvent());
            } break;

            case fwVersionResult: {
                GetFWResult fwVersionResult = (GetFWResult)baseDataResult;
                fwVersions.setFwVersion(fwVersionResult.getFwVersion());
                fwVersions.setFwConnVersion(fwVersionResult.getFwConnectivityVersion());
                AppBus.getBus().post(new OnFWVersionUpdatedBusEvent());
            } break;

            case beverageSettingsResult: {
                GetBeverageSettingsResult beverageSettingsResult = (GetBeverageSettingsResult)baseDataResult;
                beverageSettings.setTempColdWater(beverageSettingsResult.getColdTemperature());
                beverageSettings.setCupSizeColdWater(beverageSettingsResult.getColdCupSize());
                beverageSettings.setTempHotWater(beverageSettingsResult.getHotTemperature());
                beverageSettings.setCupSizeHotWater(beverageSettingsResult.getHotCupSize());
                beverageSettings.setTempMixWater(beverageSettingsResult.getMixTemperature());
                beverageSettings.setCupSizeMixWater(beverageSettingsResult.getMixCupSize());
                
                // Goes through setDailyTarget, so the raw value is divided by 10, a zero becomes
                // the default, and a daily-target event is posted before the beverage event.
                setDailyTarget(beverageSettingsResult.getDailyTarget());
                dailyTargetIncludeHotWater = beverageSettingsResult.isDailyTargetIncludeHotWater();
                // The timestamp is taken after all values have been copied.
                beverageSettings.setLastUpdateTimestamp(System.currentTimeMillis());
                AppBus.getBus().post(new OnBeverageSettingsUpdatedBusEvent());
            } break;

            case alarmsResult: {
                GetAlarmsResult alarmsResult = (GetAlarmsResult)baseDataResult;
                // Same two-alarm rule as settingsResult, but the timestamp is refreshed and the
                // event posted even when the alarms were not replaced.
                if (alarmsResult.getAlarms().size() == 2)
                {
                    alarmClocks.alarmClock1 = alarmsResult.getAlarms().get(0);
                    alarmClocks.alarmClock2 = alarmsResult.getAlarms().get(1);
                }
                alarmClocks.setLastUpdateTimestamp(System.currentTimeMillis());
                AppBus.getBus().post(new OnAlarmClocksUpdatedBusEvent());
            } break;

            case errorResult: {
                GetErrorResult errorResult = (GetErrorResult)baseDataResult;
                // errorIndex stays -1 until the first error result arrives.
                errorIndex = errorResult.getErrorIndex();
                AppBus.getBus().post(new OnErrorUpdatedBusEvent());
            } break;

            case statusResult: {
                GetStatusResult statusResult = (GetStatusResult)baseDataResult;
                // Unlike a dashboard result, a status result leaves waterConsumed, the boiling
                // temperatures, the daily target and mixStatus untouched.
                coldTemperature = statusResult.getColdTemperature();
                hotTemperature = statusResult.getHotTemperature();
                isExtraHot = statusResult.isExtraHot();
                AppBus.getBus().post(new OnStatusUpdatedBusEvent());
            } break;

            case mixStatusResult: {
                GetMixStatusResult getMixStatusResult = (GetMixStatusResult)baseDataResult;
                // Posts the same status event as statusResult, so one status subscriber handles
                // both kinds of result.
                mixStatus = getMixStatusResult.getMixStatus();
                AppBus.getBus().post(new OnStatusUpdatedBusEvent());
            } break;

            // Exactly one branch runs, checked in this order: mix heating, then an error status,
            // then a config type. None of them posts a bus event.
            case setParametersResult: {
                SetParametersResult setParametersResult = (SetParametersResult)baseDataResult;

                // When heating is reported, the error status and config type of this result are
                // not examined.
                if (setParametersResult.isMixHeating())
                {
                    // Идёт нагрев смеси — переключаемся на отслеживание статуса смешивания
                    PrimoManager.getInstance().setStatusTaskType(StatusTaskType.MIX_STATUS);
                }
                else if (setParametersResult.getErrorStatus() != null)
                {
                    // Stores the ordinal of the error enum, so the int depends on the order of
                    // that enum's constants; appError is assigned only here, so a later successful
                    // result leaves it as it is.
                    appError = setParametersResult.getErrorStatus().error.ordinal();
                }
                else if (setParametersResult.getConfigType() != null)
                {
                    // Each case below casts this request to the request class for its config type
                    // and copies that request's value into the model.
                    BaseRequest request = setParametersResult.getRequest();
                    // A config type without a case here leaves the model unchanged.
                    switch (setParametersResult.getConfigType())
                    {
                        case setFirstAlarmClock:
                            SetAlarmClockRequest firstAlarmClock = (SetAlarmClockRequest) request;
                            // A new AlarmModel replaces the first alarm, built from the request's
                            // clock index, on flag and date.
                            alarmClocks.alarmClock1 =
                                    new AlarmModel(firstAlarmClock.getClockIndex(), firstAlarmClock.isOn(), firstAlarmClock.getDate());
                            break;

                        case setSecondAlarmClock:
                            SetAlarmClockRequest secondAlarmClock = (SetAlarmClockRequest) request;
                            alarmClocks.alarmClock2 =
                                    new AlarmModel(secondAlarmClock.getClockIndex(), secondAlarmClock.isOn(), secondAlarmClock.getDate());
                            break;

                        case setEnergySavingMode:
                            SetEnergySavingModeRequest energySavingMode = (SetEnergySavingModeRequest) request;
                            settings.setEnergySaving(energySavingMode.getEnergySavingSet());
                            break;

                        case setChildLockMode:
                            SetChildLockModeRequest childLockMode = (SetChildLockModeRequest) request;
                            // The request holds a boolean, which is mapped onto ChildLockMode.ON
                            // or ChildLockMode.OFF.
                            settings.setChildLockMode(childLockMode.isChildLockSet() ? ChildLockMode.ON : ChildLockMode.OFF);
                            break;

                        case setDailyTarget:
                            SetDailyTargetRequest dailyTarget = (SetDailyTargetRequest) request;
                            // Same scaling as every other daily-target update in this class.
                            setDailyTarget(dailyTarget.getDailyTarget());
                            break;

                        case setDailyTargetIncludeHotWater:
                            SetDailyTargetIncludeHotWaterRequest dailyTargetIncludeHotWaterRequest = (SetDailyTargetIncludeHotWaterRequest) request;
                            dailyTargetIncludeHotWater = dailyTargetIncludeHotWaterRequest.isDailyTargetIncludeHotWater();
                            break;

                        case setCupSizeColdWater:
                            SetCupSizeColdWaterRequest cupSizeColdWaterRequest = (SetCupSizeColdWaterRequest) request;
                            beverageSettings.setCupSizeColdWater(cupSizeColdWaterRequest.getCupSize());
                            break;

                        case setCupSizeHotWater:
                            SetCupSizeHotWaterRequest cupSizeHotWaterRequest = (SetCupSizeHotWaterRequest) request;
                            beverageSettings.setCupSizeHotWater(cupSizeHotWaterRequest.getCupSize());
                            break;

                        case setCupSizeMixWater:
                            SetCupSizeMixWaterRequest cupSizeMixWaterRequest = (SetCupSizeMixWaterRequest) request;
                            beverageSettings.setCupSizeMixWater(cupSizeMixWaterRequest.getCupSize());
                            break;

                        case setTargetTemperatureColdWater:
                            SetTargetTemperatureColdWaterRequest targetTemperatureColdWaterRequest = (SetTargetTemperatureColdWaterRequest) request;
                            beverageSettings.setTempColdWater(targetTemperatureColdWaterRequest.getTargetTemperature());
                            break;

                        case setTargetTemperatureHotWater:
                            SetTargetTemperatureHotWaterRequest targetTemperatureHotWaterRequest = (SetTargetTemperatureHotWaterRequest) request;
                            beverageSettings.setTempHotWater(targetTemperatureHotWaterRequest.getTargetTemperature());
                            break;

                        case setTargetTemperatureMixWater:
                            SetTargetTemperatureMixWaterRequest targetTemperatureMixWaterRequest = (SetTargetTemperatureMixWaterRequest) request;
                            beverageSettings.setTempMixWater(targetTemperatureMixWaterRequest.getTargetTemperature());
                            break;
                    }
                }
            } break;
        }
    }

    private void setBoilingTemperature()
    {
        // Derived as 4 below the reported maximum, so a maximum of 98 gives 94; only the dashboard
        // case calls this.
        boilingTemperature = boilingTemperatureMax - 4;
    }

    /**
     * Always returns true, so any refresh it gates runs on every call.
     */
    public boolean isNeedToUpdateBeverageData()
    {
        return true;
    }

    /**
     * Always returns true, like isNeedToUpdateBeverageData.
     */
    public boolean isNeedToUpdateAlarmsData()
    {
        return true;
    }

    public void setPrimoName(String _name)
    {
        // An empty name falls back to deviceInfo.realName, and the chosen name is saved under
        // deviceInfo.address; a null argument throws NullPointerException at isEmpty.
        name = _name.isEmpty() ? deviceInfo.realName : _name;
        SPAppSettings.getSharedInstance().setPrimoDeviceName(deviceInfo.address, name);
    }

    public void setRssiLevel(int rssi_level)
    {
        // Only a lower bound is applied: values under HelperUtils.MIN_RSSI_LEVEL are raised to it,
        // and larger values pass through unchanged.
        rssi_level = rssi_level < HelperUtils.MIN_RSSI_LEVEL ? HelperUtils.MIN_RSSI_LEVEL : rssi_level;
        deviceInfo.rssi = rssi_level;
    }

    /** Добавить новый напиток в коллекцию */
    public void addNewDrink(MyDrinkModel _drink)
    {
        // The whole list is serialized to JSON with the app's Gson instance and stored, not just
        // the new drink.
        myDrinks.add(_drink);
        SPAppSettings.getSharedInstance()
                .setMyPrimoDrinks(PrimoApp.getGson().toJson(myDrinks));
    }

    /** Удалить выбранный напиток из коллекции */
    public void removeDrink(int _drinkIndex)
    {
        try {
            // Index-based removal; an out-of-range index throws inside the try and the empty catch
            // absorbs it, so nothing is removed or saved.
            myDrinks.remove(_drinkIndex);
            setUpMyDrinks();
        } catch (Exception e) { }
    }

    /** Удалить выбранный напиток из коллекции */
    public void removeDrink(MyDrinkModel _drink)
    {
        try {
            // Removal uses MyDrinkModel equality and drops only the first match; if none matches,
            // the list is unchanged but still saved.
            myDrinks.remove(_drink);
            setUpMyDrinks();
        } catch (Exception e) { }
    }

    /** Сохранить список напитков */
    public void setUpMyDrinks()
    {
        // Rewrites the stored value from the full in-memory list, so it has to run after any
        // change that should be saved.
        SPAppSettings.getSharedInstance()
                .setMyPrimoDrinks(PrimoApp.getGson().toJson(myDrinks));
    }

    /** Обновить напиток внутри списка (по идентификатору) */
    public void updateDrink(MyDrinkModel _drink)
    {
        // Matches by _id and copies only capacity and temperature into the first match; a drink
        // with no match is ignored. Nothing is saved here, so the change stays in memory until
        // setUpMyDrinks runs.
        for(MyDrinkModel item : myDrinks)
        {
            if (item._id.equals(_drink._id))
            {
                item.capacity = _drink.capacity;
                item.temperature = _drink.temperature;
                break;
            }
        }
    }

    /**
     * The division is done in float, so odd raw values keep their fraction instead of being
     * truncated. Every daily-target write in this class goes through here, and each one posts
     * OnDailyTargetChangeBusEvent even when the value is unchanged.
     */
    public void setDailyTarget(float dailyTarget)
    {
        // Значение приходит умноженным на 10 (например, 19 для 1.9л); 0 заменяется на 5
        this.dailyTarget = ((dailyTarget == 0) ? ConstUtils.DAILY_TARGET_DEF_LEVEL : dailyTarget) / 10;
        AppBus.getBus().post(new OnDailyTargetChangeBusEvent());
    }

    /**
     * Plain setter that, unlike the mixStatusResult case, posts no event.
     */
    public void setMixStatus(MixStatus mixStatus) {
        this.mixStatus = mixStatus;
    }
}
