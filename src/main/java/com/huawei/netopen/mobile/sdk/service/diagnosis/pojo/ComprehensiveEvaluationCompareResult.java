/*
 * Pairs two ComprehensiveEvaluationResult values and carries them through Android parcels.
 * writeToParcel writes first and then second, and CREATOR reads them back in that order. Because
 * writeValue and readValue are used, either value may be null.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ComprehensiveEvaluationCompareResult implements Parcelable
{
    private ComprehensiveEvaluationResult first;
    
    private ComprehensiveEvaluationResult second;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public ComprehensiveEvaluationResult getFirst()
    {
        return first;
    }
    
    public ComprehensiveEvaluationResult getSecond()
    {
        return second;
    }
    
    public void setFirst(ComprehensiveEvaluationResult first)
    {
        this.first = first;
    }
    
    public void setSecond(ComprehensiveEvaluationResult second)
    {
        this.second = second;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue records a type marker and then the Parcelable's contents, so a null first or
        // second is carried as well.
        dest.writeValue(first);
        dest.writeValue(second);
    }
    
    public static final Creator<ComprehensiveEvaluationCompareResult> CREATOR =
        new Creator<ComprehensiveEvaluationCompareResult>()
        {
            @Override
            public ComprehensiveEvaluationCompareResult createFromParcel(Parcel source)
            {
                ComprehensiveEvaluationCompareResult result = new ComprehensiveEvaluationCompareResult();
                // The cast holds because only a ComprehensiveEvaluationResult or null is written
                // at each position. The class loader lets readValue find that class's CREATOR.
                result.setFirst((ComprehensiveEvaluationResult)source
                    .readValue(ComprehensiveEvaluationResult.class.getClassLoader()));
                result.setSecond((ComprehensiveEvaluationResult)source
                    .readValue(ComprehensiveEvaluationResult.class.getClassLoader()));
                return result;
            }
            
            @Override
            public ComprehensiveEvaluationCompareResult[] newArray(int size)
            {
                return new ComprehensiveEvaluationCompareResult[size];
            }
        };
}
