/*
 * PonModule pairs a name with a list of Endpoint items; both are set once in the constructor, and
 * there are no setters.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import com.huawei.netopen.ifield.common.entity.Endpoint;

import java.util.List;

public class PonModule
{
    private String name;
    
    private List<Endpoint> items;

    /**
     * The list is stored as given, without a copy or a null check.
     */
    public PonModule(String name, List<Endpoint> items)
    {
        super();
        this.name = name;
        this.items = items;
    }

    public List<Endpoint> getItems()
    {
        return items;
    }

    public String getName()
    {
        return name;
    }
}
