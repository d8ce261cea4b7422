/*
 * Forms a question tree: each node points to its parentId and nests its own child nodes in
 * children.
 */
package com.x.network.model;

import java.util.List;

/**
 * 常见问题Model
 * children 为下一级问题列表
 */
public class CommonProblemModel {

    public int id;
    public int parentId;
    public String titleName;
    public int serialNumber;
    public String created;
    public List<CommonProblemModel> children;
    public String text;
}
