insert into baf_user values ('1', '张三'), ('2', '李四');
insert into baf_organization values ('1', '总公司'), ('2', '财务部'), ('3', '研发&测试部'), ('21', '会计岗');
insert into baf_bureau values ('1', '东城局'), ('2', '西城局'), ('3', '南城局');
insert into baf_business values ('1', '户籍登记'), ('2', '出入境');

insert into baf_dictionary values ('1', 'SEX'), ('2', 'CERT_TYPE');
insert into baf_dictionary_item values
	('11', '1', 'M', '1', '男', 'SEX.M', 'N', '3301'),
	('12', '1', 'F', '2', '女', 'SEX.F', 'V', '3301'),
	('21', '2', 'ID', '01', '身份证', 'CERT_TYPE.ID', 'SFZ', '3301'),
	('22', '2', 'PP', '02', '护照', 'CERT_TYPE.PP', 'HZ', '3301'),
	('23', '2', 'OF', '03', '军官证', 'CERT_TYPE.OF', 'JGZ', '3302');

insert into baf_tree_node values
	('org', '1', null, '总公司'),
	('org', '11', '1', '财务部'),
	('org', '12', '1', '研发部'),
	('org', '121', '12', '前端组'),
	('org', '122', '12', '后端组'),
	('org', '2', null, '分公司'),
	('org', '21', '2', '销售部');
