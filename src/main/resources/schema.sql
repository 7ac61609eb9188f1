-- 用户、组织机构（含岗位）、局、业务: 按 id 查名称
create table baf_user (id varchar(32) primary key, name varchar(100) not null);
create table baf_organization (id varchar(32) primary key, name varchar(100) not null);
create table baf_bureau (id varchar(32) primary key, name varchar(100) not null);
create table baf_business (id varchar(32) primary key, name varchar(100) not null);

-- 字典及字典项
create table baf_dictionary (id varchar(32) primary key, code varchar(50) not null unique);
create table baf_dictionary_item (
	item_id varchar(32) primary key,
	dictionary_id varchar(32) not null references baf_dictionary (id),
	item_code varchar(50),
	item_value varchar(50),
	item_name varchar(100),
	full_code varchar(100),
	short_code varchar(50),
	region_id varchar(32)
);

-- 树节点, 按数据源分组
create table baf_tree_node (
	data_source varchar(50) not null,
	node_id varchar(32) not null,
	parent_id varchar(32),
	name varchar(100) not null,
	primary key (data_source, node_id)
);
